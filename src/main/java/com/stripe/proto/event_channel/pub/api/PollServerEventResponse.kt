package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The server events that a poll of the event channel returns; it declares no fields of its own here.
public class PollServerEventResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollServerEventResponse, PollServerEventResponse.Builder>(ADAPTER, unknownFields) {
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
    if (other !is PollServerEventResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PollServerEventResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PollServerEventResponse = PollServerEventResponse(unknownFields)

  public class Builder : Message.Builder<PollServerEventResponse, Builder>() {
    override fun build(): PollServerEventResponse = PollServerEventResponse(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PollServerEventResponse> = object : ProtoAdapter<PollServerEventResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollServerEventResponse::class, 
      "type.googleapis.com/com.stripe.proto.event_channel.pub.api.PollServerEventResponse",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a PollServerEventResponse built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: PollServerEventResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PollServerEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PollServerEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty PollServerEventResponse.
      override fun decode(reader: ProtoReader): PollServerEventResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return PollServerEventResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: PollServerEventResponse): PollServerEventResponse {
        return PollServerEventResponse(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
