/*
 * Defines a request message with no fields of its own, so its whole content is whatever
 * unknown-field bytes arrive with it. ADAPTER decodes every incoming tag into those bytes and
 * encodes them back out unchanged. Builder, copy and the companion build function create instances
 * that carry those bytes forward.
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

class GetInstalledLanguagesRequest(
  unknownFields: ByteString = EMPTY
) : Message<GetInstalledLanguagesRequest, GetInstalledLanguagesRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Only the unknown bytes need copying, since there are no declared fields to set.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests solely on the unknown bytes, so a request built with defaults equals one
   * decoded from an empty buffer.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetInstalledLanguagesRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached; it is taken from the unknown bytes on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetInstalledLanguagesRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetInstalledLanguagesRequest =
      GetInstalledLanguagesRequest(unknownFields)

  class Builder : Message.Builder<GetInstalledLanguagesRequest, Builder>() {
    override fun build(): GetInstalledLanguagesRequest = GetInstalledLanguagesRequest(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetInstalledLanguagesRequest> = object :
        ProtoAdapter<GetInstalledLanguagesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetInstalledLanguagesRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetInstalledLanguagesRequest", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Size equals the unknown byte count, since nothing else is written, and both encode methods
      // emit exactly those bytes.
      override fun encodedSize(`value`: GetInstalledLanguagesRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetInstalledLanguagesRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetInstalledLanguagesRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is recognised, so each one is read as unknown and collected when the message ends
      // at tag -1.
      override fun decode(reader: ProtoReader): GetInstalledLanguagesRequest {
        var unknownFields: ByteString = ByteString.EMPTY
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        unknownFields = reader.endMessageAndGetUnknownFields(token)
        return GetInstalledLanguagesRequest(
          unknownFields = unknownFields
        )
      }

      // Redacting clears the unknown bytes and so returns a request equal to a freshly built one.
      override fun redact(`value`: GetInstalledLanguagesRequest): GetInstalledLanguagesRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the given block on a new Builder; with no fields to set, the block can only add unknown
     * bytes through the builder.
     */
    inline fun build(body: Builder.() -> Unit): GetInstalledLanguagesRequest = Builder().apply(body).build()
  }
}
