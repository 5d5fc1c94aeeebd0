/*
 * Defines a field-less IPC request message for the Wire protobuf runtime whose only payload is
 * whatever unknown fields arrive on the wire. The ADAPTER in the companion object computes its
 * size, writes it, reads it and redacts it. Builder and copy recreate it. All of these carry the
 * unknown bytes along, so a later schema's fields are not lost when a message is decoded and sent
 * on.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetScreenLockMillisRequest(unknownFields: ByteString = ByteString.EMPTY) : Message<GetScreenLockMillisRequest, GetScreenLockMillisRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetScreenLockMillisRequest) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Matches equals, which looks only at the unknown bytes, so equal requests hash the same.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetScreenLockMillisRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetScreenLockMillisRequest = GetScreenLockMillisRequest(unknownFields)

  class Builder : Message.Builder<GetScreenLockMillisRequest, Builder>() {
    override fun build(): GetScreenLockMillisRequest = GetScreenLockMillisRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetScreenLockMillisRequest> = object : ProtoAdapter<GetScreenLockMillisRequest>(
        FieldEncoding.LENGTH_DELIMITED,
        GetScreenLockMillisRequest::class,
        "type.googleapis.com/com.stripe.proto.api.ipc.GetScreenLockMillisRequest",
        Syntax.PROTO_3,
        null,
        "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetScreenLockMillisRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      // Both encoders emit only the unknown bytes; a default instance encodes to zero bytes, which
      // matches what encodedSize reports.
      override fun encode(writer: ProtoWriter, value: GetScreenLockMillisRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetScreenLockMillisRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until -1, which signals the end of the message, and stores each one as an
      // unknown field because the message declares none.
      override fun decode(reader: ProtoReader): GetScreenLockMillisRequest {
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return GetScreenLockMillisRequest(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a request with no unknown bytes, equal to a default GetScreenLockMillisRequest().
      override fun redact(value: GetScreenLockMillisRequest): GetScreenLockMillisRequest = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
    inline fun build(body: Builder.() -> Unit): GetScreenLockMillisRequest = Builder().apply(body).build()
  }
}
