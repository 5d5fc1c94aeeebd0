/*
 * Defines the outer protobuf message that wraps a single optional Event under tag 1, plus the
 * bytes of any unrecognised fields. The field is omitted when it is null: sizing and both encoders
 * check for null before they delegate to Event.ADAPTER. Decoding reverses this, so a missing field
 * yields a null event. Builder and copy produce changed instances, and redact strips unknown data
 * down through the nested Event.
 */
package com.stripe.proto.model.observability.schema.androidreader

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
 * Under OMIT_IDENTITY, null is the field's identity value and means "absent"; a present Event is
 * always written, even when it is empty.
 */
@Suppress("REDUNDANT_CONSTRUCTOR_KEYWORD")
public class Payload(
  @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.observability.schema.androidreader.Event#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  public val event: Event? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Payload, Payload.Builder>(ADAPTER, unknownFields) {
  /**
   * The unknown fields are carried over so that rebuilding preserves bytes from fields the decoder
   * did not recognise.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event = event
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Payload) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class with 0 meaning unset. The formula is the unknownFields
    // hash times 37 plus the event hash, or plus 0 when event is null.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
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
      "type.googleapis.com/com.stripe.proto.model.observability.schema.androidreader.Payload", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/android_reader_event_model.proto"
    ) {
      public override fun encodedSize(`value`: Payload): Int {
        var size = value.unknownFields.size
        // The size is the unknown byte count plus the tagged Event size only when present. With no
        // event and no unknown fields, the result is 0.
        if (value.event != null) size += Event.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Payload) {
        if (value.event != null) Event.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown fields are written before field 1 because the reverse writer emits its output
      // back to front.
      public override fun encode(writer: ReverseProtoWriter, `value`: Payload) {
        writer.writeBytes(value.unknownFields)
        if (value.event != null) Event.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      public override fun decode(reader: ProtoReader): Payload {
        var event: Event? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The last occurrence of tag 1 wins; earlier Event values are discarded.
            1 -> event = Event.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Payload(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Redact returns a copy that has no unknown fields and whose Event is itself redacted; a
      // null event stays null.
      public override fun redact(`value`: Payload): Payload = value.copy(
        event = value.event?.let(Event.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
