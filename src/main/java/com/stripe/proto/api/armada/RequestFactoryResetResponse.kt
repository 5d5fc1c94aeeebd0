/*
 * Proto3 message with no declared fields, sent back for a factory reset request. Its only state is
 * unknown-field bytes, which decoding collects and encoding writes back unchanged. The builder,
 * copy, equality, hashing and adapter all reduce to handling that one ByteString, so an empty
 * response encodes to zero bytes.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.jvm.JvmField
import okio.ByteString

class RequestFactoryResetResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RequestFactoryResetResponse, RequestFactoryResetResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestFactoryResetResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * No caching here; hashing the unknown bytes is the whole computation.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * With no known fields the list stays empty, so the output is always
   * RequestFactoryResetResponse{}, whatever unknown bytes the message holds.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "RequestFactoryResetResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): RequestFactoryResetResponse =
      RequestFactoryResetResponse(unknownFields)

  class Builder : Message.Builder<RequestFactoryResetResponse, Builder>() {
    override fun build(): RequestFactoryResetResponse =
        RequestFactoryResetResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestFactoryResetResponse> = object :
        ProtoAdapter<RequestFactoryResetResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestFactoryResetResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.RequestFactoryResetResponse", 
      PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size is just the length of the unknown bytes, matching both encode overloads, which
      // write only those bytes.
      override fun encodedSize(value: RequestFactoryResetResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestFactoryResetResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RequestFactoryResetResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag on the wire is unknown to this message, so forEachTag passes each one to
      // readUnknownField and returns the collected bytes.
      override fun decode(reader: ProtoReader): RequestFactoryResetResponse {
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return RequestFactoryResetResponse(
          unknownFields = unknownFields
        )
      }

      // Unknown bytes are the only content, so redaction always leaves an empty message.
      override fun redact(value: RequestFactoryResetResponse): RequestFactoryResetResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(block: Builder.() -> Unit): RequestFactoryResetResponse = Builder().apply(block).build()
  }
}
