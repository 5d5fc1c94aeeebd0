package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A EventResultPb message of com.stripe.proto.terminal.clientlogger.pub.api; it declares no fields of its own here.
public class EventResultPb(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EventResultPb, EventResultPb.Builder>(ADAPTER, unknownFields) {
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
    if (other !is EventResultPb) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "EventResultPb{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): EventResultPb = EventResultPb(unknownFields)

  public class Builder : Message.Builder<EventResultPb, Builder>() {
    override fun build(): EventResultPb = EventResultPb(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventResultPb> = object : ProtoAdapter<EventResultPb>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventResultPb::class, 
      "type.googleapis.com/com.stripe.proto.terminal.clientlogger.pub.api.EventResultPb",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a EventResultPb built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: EventResultPb): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EventResultPb) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EventResultPb) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty EventResultPb.
      override fun decode(reader: ProtoReader): EventResultPb {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EventResultPb(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: EventResultPb): EventResultPb {
        return EventResultPb(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
