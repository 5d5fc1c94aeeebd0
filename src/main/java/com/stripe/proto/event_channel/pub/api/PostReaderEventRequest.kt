package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A reader event that the reader posts to the event channel; it declares no fields of its own here.
public class PostReaderEventRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostReaderEventRequest, PostReaderEventRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostReaderEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PostReaderEventRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PostReaderEventRequest = PostReaderEventRequest(unknownFields)

  public class Builder : Message.Builder<PostReaderEventRequest, Builder>() {
    override fun build(): PostReaderEventRequest = PostReaderEventRequest(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PostReaderEventRequest> = object : ProtoAdapter<PostReaderEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostReaderEventRequest::class, 
      "type.googleapis.com/com.stripe.proto.event_channel.pub.api.PostReaderEventRequest",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a PostReaderEventRequest built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: PostReaderEventRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PostReaderEventRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PostReaderEventRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty PostReaderEventRequest.
      override fun decode(reader: ProtoReader): PostReaderEventRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PostReaderEventRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: PostReaderEventRequest): PostReaderEventRequest {
        return PostReaderEventRequest(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
