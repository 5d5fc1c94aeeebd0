/*
 * A proto3 message with no declared fields that carries only the unknown fields read off the wire.
 * Decoding stores every tag it meets as an unknown field, and encoding writes those raw bytes back
 * unchanged, so a round trip keeps whatever the sender put in. The builder, copy, equals and
 * hashCode all depend on unknownFields alone. Redacting clears them, which leaves an empty
 * message.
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

class PostActionResultResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostActionResultResponse, PostActionResultResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets the unknown fields so that build() returns a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostActionResultResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals: two instances hash the same exactly when their unknown bytes match.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): PostActionResultResponse =
      PostActionResultResponse(unknownFields)

  override fun toString(): String = "PostActionResultResponse{}"

  public class Builder : Message.Builder<PostActionResultResponse, Builder>() {
    public override fun build(): PostActionResultResponse = PostActionResultResponse(
          unknownFields = buildUnknownFields()
        )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PostActionResultResponse> =
        object : ProtoAdapter<PostActionResultResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostActionResultResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.PostActionResultResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size is just the length of the unknown bytes, so a default instance encodes to 0
      // bytes.
      public override fun encodedSize(`value`: PostActionResultResponse): Int {
        var size = 0
        size += value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PostActionResultResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PostActionResultResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      // The loop runs until nextTag returns -1 at the end of the message. Each tag goes to
      // readUnknownField, and endMessageAndGetUnknownFields needs the token from this same
      // beginMessage call to return the collected bytes.
      public override fun decode(reader: ProtoReader): PostActionResultResponse {
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return PostActionResultResponse(reader.endMessageAndGetUnknownFields(token))
      }

      // Dropping the unknown fields makes the redacted result equal to PostActionResultResponse().
      public override fun redact(`value`: PostActionResultResponse): PostActionResultResponse =
          value.copy(
          unknownFields = okio.ByteString.EMPTY
        )
    }

    private const val serialVersionUID: Long = 0L
  }
}
