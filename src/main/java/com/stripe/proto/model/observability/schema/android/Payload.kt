/*
 * Defines a protobuf message that holds one optional Event under field tag 1, and keeps any
 * unknown fields it met while decoding. The message itself is immutable, so changes go through
 * Builder, newBuilder or copy. ADAPTER sizes, writes, reads and redacts a Payload, and it hands
 * the nested event to Event.ADAPTER each time.
 */
package com.stripe.proto.model.observability.schema.android

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * With OMIT_IDENTITY and a nullable field, a null event is left out of the encoding entirely
 * rather than written as an empty message.
 */
class Payload(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.observability.schema.android.Event#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val event: Event? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Payload, Payload.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event = event
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Payload) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's field, where 0 means not yet computed, so a payload
    // whose real hash is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = """Payload{""", separator = """, """, postfix = """}""")
  }

  fun copy(event: Event? = this.event, unknownFields: ByteString = this.unknownFields):
      Payload = Payload(event, unknownFields)

  class Builder : Message.Builder<Payload, Builder>() {
    @JvmField
    var event: Event? = null

    fun event(event: Event?): Builder {
      this.event = event
      return this
    }

    override fun build(): Payload = Payload(event, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Payload> = object : ProtoAdapter<Payload>(
      FieldEncoding.LENGTH_DELIMITED, 
      Payload::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.android.Payload", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/android_event_model.proto"
    ) {
      override fun encodedSize(`value`: Payload): Int {
        // A null event adds nothing to the size, so an empty payload with no unknown bytes has
        // size 0.
        var size = value.unknownFields.size
        size += Event.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Payload) {
        Event.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backward, so the unknown bytes are
      // written first in order to land after field 1, as in the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: Payload) {
        writer.writeBytes(value.unknownFields)
        Event.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): Payload {
        var event: Event? = null
        // If tag 1 appears more than once, each decode replaces the last, so only the final event
        // is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = Event.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Payload(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Unknown fields are dropped because they cannot be redacted field by field.
      override fun redact(`value`: Payload): Payload = value.copy(
        event = value.event?.let(Event.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
