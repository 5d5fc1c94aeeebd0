/*
 * Represents a proto3 Wire message with no declared fields, so its only content is whatever
 * unknown fields were read during decoding. The ADAPTER sizes and writes exactly those bytes,
 * decode keeps every tag it meets as unknown, and redact empties them. equals, hashCode and copy
 * compare or carry only that ByteString, so a default instance encodes to zero bytes and equals
 * any other default instance.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

public class CotsChargeAttemptChangedResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CotsChargeAttemptChangedResponse,
    CotsChargeAttemptChangedResponse.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin; Java callers get a Builder carrying the same unknown bytes.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CotsChargeAttemptChangedResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call from the ByteString alone, unlike the request's cached hash.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Constant output: unknown fields are never shown, so responses that differ print the same.
   */
  override fun toString(): String = "CotsChargeAttemptChangedResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      CotsChargeAttemptChangedResponse = CotsChargeAttemptChangedResponse(unknownFields)

  public class Builder : Message.Builder<CotsChargeAttemptChangedResponse, Builder>() {
    public override fun build(): CotsChargeAttemptChangedResponse =
        CotsChargeAttemptChangedResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CotsChargeAttemptChangedResponse> = object :
        ProtoAdapter<CotsChargeAttemptChangedResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CotsChargeAttemptChangedResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.CotsChargeAttemptChangedResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/cots_aidl_service.proto"
    ) {
      public override fun encodedSize(`value`: CotsChargeAttemptChangedResponse): Int {
        // The size is just the unknown bytes, so an empty response takes 0 bytes on the wire.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CotsChargeAttemptChangedResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: CotsChargeAttemptChangedResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CotsChargeAttemptChangedResponse {
        // Every tag goes to readUnknownField, so fields added to the schema later are kept as raw
        // bytes and written back out by encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CotsChargeAttemptChangedResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction leaves an empty response.
      public override fun redact(`value`: CotsChargeAttemptChangedResponse):
          CotsChargeAttemptChangedResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, whose only content can be added unknown fields.
     */
    public fun build(body: Builder.() -> Unit): CotsChargeAttemptChangedResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
