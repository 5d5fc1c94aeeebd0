/*
 * Defines a request message with no declared fields, so its only content is the unknown-field
 * bytes it carries. Decoding, encoding, equality and redaction all come down to handling that one
 * ByteString. ADAPTER turns wire bytes into instances and back, and Builder or the companion build
 * function assemble new ones.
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
import okio.ByteString.Companion.EMPTY

class GetBooleanRequest(
  unknownFields: ByteString = EMPTY
) : Message<GetBooleanRequest, GetBooleanRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown bytes over so that a rebuilt message encodes to the same bytes as this
   * one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two requests are equal exactly when their unknown bytes match, so any
   * two decoded from empty input are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBooleanRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Recomputed on each call from the unknown bytes rather than cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetBooleanRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetBooleanRequest =
      GetBooleanRequest(unknownFields)

  class Builder : Message.Builder<GetBooleanRequest, Builder>() {
    override fun build(): GetBooleanRequest = GetBooleanRequest(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetBooleanRequest> = object :
        ProtoAdapter<GetBooleanRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBooleanRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBooleanRequest", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // The encoded size is just the length of the unknown bytes, so an empty request encodes to
      // zero bytes.
      override fun encodedSize(`value`: GetBooleanRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag, whatever its number, is kept as an unknown field until nextTag returns -1 at
      // the end of the message.
      override fun decode(reader: ProtoReader): GetBooleanRequest {
        var unknownFields: ByteString = ByteString.EMPTY
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        unknownFields = reader.endMessageAndGetUnknownFields(token)
        return GetBooleanRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, leaving an empty request.
      override fun redact(`value`: GetBooleanRequest): GetBooleanRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): GetBooleanRequest = Builder().apply(body).build()
  }
}
