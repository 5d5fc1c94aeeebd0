/*
 * A protobuf message type with no declared fields, built on the Wire runtime, that only keeps
 * whatever unknown fields arrive on the wire. The companion ADAPTER decodes every tag into that
 * unknown-field buffer, writes those bytes back out unchanged, and reports their length as the
 * encoded size. The Builder and newBuilder pass this buffer back and forth, so a message rebuilt
 * from its builder keeps the same unknown fields.
 */
package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class PostActionResultResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostActionResultResponse, PostActionResultResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Seeding the builder with the current unknown fields lets build() return an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostActionResultResponse) return false
    // With no declared fields, equality and hashCode rest only on the unknown-field bytes.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): PostActionResultResponse =
      PostActionResultResponse(unknownFields)

  public override fun toString(): String {
    // Unknown fields are left out, so any two instances print the same.
    return "PostActionResultResponse{}"
  }

  public class Builder :
      Message.Builder<PostActionResultResponse, Builder>() {
    public override fun build(): PostActionResultResponse = PostActionResultResponse(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<PostActionResultResponse> = object :
        ProtoAdapter<PostActionResultResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostActionResultResponse::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.api.PostActionResultResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/api/reader_event_api_service.proto"
    ) {
      public override fun encodedSize(`value`: PostActionResultResponse): Int {
        // Only the raw unknown bytes count, so a message with none encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PostActionResultResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PostActionResultResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PostActionResultResponse {
        // Every tag falls to the else branch, so each field read is kept as an unknown field and
        // returned as one ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PostActionResultResponse(
          unknownFields = unknownFields
        )
      }

      // Redacting drops all unknown fields, leaving a message that encodes to nothing.
      public override fun redact(`value`: PostActionResultResponse): PostActionResultResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
