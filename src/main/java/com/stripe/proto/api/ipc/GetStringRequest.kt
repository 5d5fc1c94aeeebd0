/*
 * Represents a proto3 message with no declared fields, so everything a decoder reads is kept as
 * unknownFields and ADAPTER writes those bytes back as they are. Equality, hashing, copy and the
 * Builder all work only on that byte string. The default instance and a decoded one that carries
 * extra bytes are therefore not equal.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class GetStringRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStringRequest, GetStringRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetStringRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages that have fields, this hash is not cached in Message.hashCode; it is
   * computed from the unknown bytes on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown fields are never printed, so every instance shows the same text.
   */
  override fun toString(): String = "GetStringRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetStringRequest =
      GetStringRequest(unknownFields)

  class Builder : Message.Builder<GetStringRequest, Builder>() {
    override fun build(): GetStringRequest = GetStringRequest(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    @Suppress("USELESS_CAST")
    val ADAPTER: ProtoAdapter<GetStringRequest> = object : ProtoAdapter<GetStringRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GetStringRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetStringRequest",
      PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
      ) {
      // The encoded size is exactly the unknown bytes, so an instance built with defaults encodes
      // to zero bytes.
      override fun encodedSize(`value`: GetStringRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetStringRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetStringRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetStringRequest {
        // Every tag is unknown here, so each one goes to readUnknownField and is collected.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetStringRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction gives an instance equal to GetStringRequest(), with nothing left to encode.
      override fun redact(`value`: GetStringRequest): GetStringRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    inline fun build(block: Builder.() -> Unit): GetStringRequest = Builder().apply(block).build()
  }
}
