/*
 * Wire protobuf message that wraps one optional Event under tag 1, with a Builder and a companion
 * ADAPTER for encoding, decoding and redaction. The field is marked OMIT_IDENTITY, and the adapter
 * checks for null itself before sizing or writing, so a missing event produces no bytes and
 * decodes back as null. Work on the nested message is handed to Event.ADAPTER. Unrecognised tags
 * travel in unknownFields through equality, hashing, encoding and copy until redact clears them.
 */
package com.stripe.proto.model.observability.schema.crash

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

// Source: com.stripe.proto.model.observability.schema.crash.Payload in
//        proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/crash_event_model.proto
public class Payload(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.observability.schema.crash.Event#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val event: Event? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Payload, Payload.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies event and the unknown fields into a new Builder, so calling build() straight away gives
   * a Payload equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event = event
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Payload) return false
    // Unknown fields count toward equality, so two Payloads with the same event but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the cached hashCode means not yet computed, so a hash that comes out as zero is
    // worked out again each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null event is left out, so an empty Payload prints as Payload{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "Payload{", separator = ", ", postfix = "}")
  }

  public fun copy(event: Event? = this.event, unknownFields: ByteString = this.unknownFields):
      Payload = Payload(event, unknownFields)

  public class Builder : Message.Builder<Payload, Builder>() {
    @JvmField
    public var event: Event? = null

    public fun event(event: Event?): Builder {
      this.event = event
      return this
    }


    public override fun build(): Payload = Payload(
      event = event,
      unknownFields = buildUnknownFields()
    )
  }

   public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Payload> = object : ProtoAdapter<Payload>(
      FieldEncoding.LENGTH_DELIMITED, 
      Payload::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.crash.Payload", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/crash_event_model.proto"
    ) {
      public override fun encodedSize(`value`: Payload): Int {
        var size = value.unknownFields.size
        // Only null is skipped. An Event with no crash still costs 2 bytes: 1 key byte and a zero
        // length byte.
        if (value.event != null) size += Event.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Payload): Unit {
        if (value.event != null) Event.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end, so unknown fields are written first to land
      // after tag 1, the same as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: Payload): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.event != null) Event.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      public override fun decode(reader: ProtoReader): Payload {
        var event: Event? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites event, so the last occurrence is the one kept.
            1 -> event = Event.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Payload(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Removes unknown fields at this level and lets Event's adapter redact the nested message.
      public override fun redact(`value`: Payload): Payload = value.copy(
        event = value.event?.let(Event.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
