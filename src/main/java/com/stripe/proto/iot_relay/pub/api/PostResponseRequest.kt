package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A PostResponseRequest message of com.stripe.proto.iot_relay.pub.api; it declares no fields of its own here.
public class PostResponseRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostResponseRequest, PostResponseRequest.Builder>(ADAPTER, unknownFields) {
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
    if (other !is PostResponseRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PostResponseRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PostResponseRequest = PostResponseRequest(unknownFields)

  public class Builder : Message.Builder<PostResponseRequest, Builder>() {
    override fun build(): PostResponseRequest = PostResponseRequest(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PostResponseRequest> = object : ProtoAdapter<PostResponseRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostResponseRequest::class, 
      "type.googleapis.com/com.stripe.proto.iot_relay.pub.api.PostResponseRequest",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a PostResponseRequest built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: PostResponseRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PostResponseRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PostResponseRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty PostResponseRequest.
      override fun decode(reader: ProtoReader): PostResponseRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PostResponseRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: PostResponseRequest): PostResponseRequest {
        return PostResponseRequest(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
