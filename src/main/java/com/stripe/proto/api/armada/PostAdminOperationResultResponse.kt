/*
 * Defines a protobuf message with no declared fields, so its only content is the unknown-field
 * bytes it was decoded or built with. Builder, copy and ADAPTER each just carry that byte string
 * through, and redact() empties it, leaving a message that encodes to zero bytes.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class PostAdminOperationResultResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostAdminOperationResultResponse, PostAdminOperationResultResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostAdminOperationResultResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages that have fields, the hash is not cached here. Equal unknown bytes give equal
   * hashes, which keeps it consistent with equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The list is never filled, so this always returns "PostAdminOperationResultResponse{}",
   * whatever unknown fields are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "PostAdminOperationResultResponse{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields) = PostAdminOperationResultResponse(unknownFields)

  class Builder : Message.Builder<PostAdminOperationResultResponse, Builder>() {
    override fun build() = PostAdminOperationResultResponse(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PostAdminOperationResultResponse> = object : ProtoAdapter<PostAdminOperationResultResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostAdminOperationResultResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.PostAdminOperationResultResponse", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size is just the number of unknown bytes, so a message with none encodes to zero
      // bytes.
      override fun encodedSize(value: PostAdminOperationResultResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PostAdminOperationResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PostAdminOperationResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PostAdminOperationResultResponse {
        // Every tag read is stored as an unknown field, so encoding the result reproduces the
        // fields that were decoded.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PostAdminOperationResultResponse(
          unknownFields = unknownFields
        )
      }

      // Keeps nothing, so the redacted message equals a freshly built empty one.
      override fun redact(value: PostAdminOperationResultResponse): PostAdminOperationResultResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * There are no fields to set, so the body can only add unknown fields through the builder.
     */
    fun build(body: Builder.() -> Unit): PostAdminOperationResultResponse = Builder().apply(body).build()
  }
}
