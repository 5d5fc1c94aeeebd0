/*
 * Defines a proto3 message type with no declared fields, which keeps only the raw bytes of any
 * fields it does not know. ADAPTER turns those bytes into wire data and back: encoding writes them
 * out unchanged, decoding collects every tag into them, and redaction drops them. The builder and
 * copy both rebuild the message from those bytes. Equality and hashing depend on them alone.
 */
package com.stripe.proto.api.warden

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.jvm.JvmField

public class ReportDeviceAssetUpdateStatusResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportDeviceAssetUpdateStatusResponse, ReportDeviceAssetUpdateStatusResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown fields lets build() return a message equal to
   * this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two instances are equal exactly when their retained unknown bytes
   * match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportDeviceAssetUpdateStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): ReportDeviceAssetUpdateStatusResponse {
    return ReportDeviceAssetUpdateStatusResponse(unknownFields)
  }

  /**
   * Unknown fields never appear here, so this string is the same for every instance.
   */
  override fun toString(): String {
    return "ReportDeviceAssetUpdateStatusResponse{}"
  }

  public class Builder : Message.Builder<ReportDeviceAssetUpdateStatusResponse, Builder>() {
    override fun build(): ReportDeviceAssetUpdateStatusResponse {
      return ReportDeviceAssetUpdateStatusResponse(
          unknownFields = buildUnknownFields()
      )
    }
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public
    /**
     * LENGTH_DELIMITED encoding lets this message nest as a length-prefixed field inside other
     * messages.
     */
    val ADAPTER: ProtoAdapter<ReportDeviceAssetUpdateStatusResponse> =
        object : ProtoAdapter<ReportDeviceAssetUpdateStatusResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportDeviceAssetUpdateStatusResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.warden.ReportDeviceAssetUpdateStatusResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/warden_service.proto"
    ) {
      // The size is just the unknown byte count, so a message with no unknown fields encodes to
      // zero bytes.
      override fun encodedSize(`value`: ReportDeviceAssetUpdateStatusResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReportDeviceAssetUpdateStatusResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: ReportDeviceAssetUpdateStatusResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportDeviceAssetUpdateStatusResponse {
        // The message declares no fields, so every tag read is kept as an unknown field.
        val beginMessage = reader.beginMessage()
        while (true) {
          val nextTag = reader.nextTag()
          // nextTag returns -1 once the reader reaches the end of this message's bounds.
          if (nextTag == -1) break
          reader.readUnknownField(nextTag)
        }
        // This call must receive the token from beginMessage so the reader closes the same message
        // it opened.
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return ReportDeviceAssetUpdateStatusResponse(
          unknownFields = unknownFields
        )
      }

      // The result has no unknown fields, so it equals a default-constructed instance.
      override fun redact(`value`: ReportDeviceAssetUpdateStatusResponse): ReportDeviceAssetUpdateStatusResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
