/*
 * Defines an IPC request message with no declared fields for the Wire protobuf runtime. Its only
 * content is any unknown fields read from the wire. The companion ADAPTER sizes, writes, reads and
 * redacts it, and Builder and copy rebuild instances. Each of these paths passes the unknown bytes
 * through unchanged, so fields added by a newer peer survive a decode-then-encode round trip.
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

class GetScreenLockAfterTimeoutMillisRequest(unknownFields: ByteString = ByteString.EMPTY) : Message<GetScreenLockAfterTimeoutMillisRequest,
        GetScreenLockAfterTimeoutMillisRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the unknown fields so build() yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two requests are equal exactly when their unknown bytes match, so two
   * default instances compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetScreenLockAfterTimeoutMillisRequest) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetScreenLockAfterTimeoutMillisRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetScreenLockAfterTimeoutMillisRequest = GetScreenLockAfterTimeoutMillisRequest(unknownFields)

  class Builder : Message.Builder<GetScreenLockAfterTimeoutMillisRequest, Builder>() {
    override fun build(): GetScreenLockAfterTimeoutMillisRequest = GetScreenLockAfterTimeoutMillisRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetScreenLockAfterTimeoutMillisRequest> = object : ProtoAdapter<GetScreenLockAfterTimeoutMillisRequest>(
        FieldEncoding.LENGTH_DELIMITED,
        GetScreenLockAfterTimeoutMillisRequest::class,
        "type.googleapis.com/com.stripe.proto.api.ipc.GetScreenLockAfterTimeoutMillisRequest",
        Syntax.PROTO_3,
        null,
        "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is just the unknown bytes' length, which is zero for a default instance.
      override fun encodedSize(value: GetScreenLockAfterTimeoutMillisRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetScreenLockAfterTimeoutMillisRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetScreenLockAfterTimeoutMillisRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Tag -1 marks the end of this message; every other tag is kept as an unknown field, so a
      // payload from a peer with extra fields still decodes.
      override fun decode(reader: ProtoReader): GetScreenLockAfterTimeoutMillisRequest {
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return GetScreenLockAfterTimeoutMillisRequest(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clearing the unknown fields leaves nothing, so a redacted request equals a default
      // instance.
      override fun redact(value: GetScreenLockAfterTimeoutMillisRequest): GetScreenLockAfterTimeoutMillisRequest = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
    /**
     * Lets callers configure a Builder inside a lambda and get the built message in one call.
     */
    inline fun build(body: Builder.() -> Unit): GetScreenLockAfterTimeoutMillisRequest = Builder().apply(body).build()
  }
}
