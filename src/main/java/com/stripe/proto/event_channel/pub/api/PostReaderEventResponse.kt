/*
 * Defines a protobuf message with no declared fields, built on the Wire library, that carries only
 * unknown-field bytes so data from other schema versions survives a decode and re-encode. The
 * message, its Builder and ADAPTER pass those bytes between them: decode gathers every tag as
 * unknown, both encode paths write the bytes back unchanged, and redact drops them.
 */
package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

public class PostReaderEventResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PostReaderEventResponse, PostReaderEventResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying unknownFields into the builder lets build() reproduce an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostReaderEventResponse) return false
    // With no declared fields, equality rests only on the unknown bytes, and hashCode below agrees
    // with it.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "PostReaderEventResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PostReaderEventResponse =
      PostReaderEventResponse(unknownFields)

  public class Builder : Message.Builder<PostReaderEventResponse, Builder>() {
    override fun build(): PostReaderEventResponse = PostReaderEventResponse(
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PostReaderEventResponse> = object :
        ProtoAdapter<PostReaderEventResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostReaderEventResponse::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.api.PostReaderEventResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/api/reader_event_api_service.proto"
    ) {
      override fun encodedSize(value: PostReaderEventResponse): Int {
        // The size is just the raw unknown-byte length, so 5 kept bytes encode to 5 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PostReaderEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PostReaderEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PostReaderEventResponse {
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of the message. Every other tag is read as unknown and
          // buffered under the token from beginMessage.
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return PostReaderEventResponse(reader.endMessageAndGetUnknownFields(token))
      }

      // The redacted copy has empty unknownFields, so it serializes to zero bytes.
      override fun redact(value: PostReaderEventResponse): PostReaderEventResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
