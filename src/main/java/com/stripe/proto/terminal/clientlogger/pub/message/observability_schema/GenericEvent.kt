/*
 * Holds a proto3 message with two string fields, type (tag 1) and event (tag 2), plus any
 * unrecognized wire bytes kept in unknownFields. Instances are immutable: changes go through copy,
 * or through newBuilder, which seeds a Builder so that build can produce a new instance. The
 * companion ADAPTER encodes and parses the message. It skips fields that hold the empty string and
 * keeps unknown bytes, so fields it does not know survive a decode-encode round trip.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

// Source: com.stripe.terminal.clientlogger.pub.message.observability_schema.GenericEvent in src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/observability_schema_model.proto
class GenericEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val type: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val event: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GenericEvent, GenericEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both strings and the unknown bytes, so calling build() on an untouched builder yields
   * an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.event = event
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenericEvent) return false
    // Unknown bytes count toward equality, so two messages with the same strings but different
    // preserved extra bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in a field where 0 means not yet computed, so a message whose
    // real hash is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + event.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Each value passes through sanitize before joining, giving text of the form
   * GenericEvent{type=..., event=...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=${sanitize(type)}"""
    result += """event=${sanitize(event)}"""
    return result.joinToString(prefix = "GenericEvent{", separator = ", ", postfix = "}")
  }

  fun copy(
    type: String = this.type,
    event: String = this.event,
    unknownFields: ByteString = this.unknownFields,
  ): GenericEvent = GenericEvent(type, event, unknownFields)

  class Builder : Message.Builder<GenericEvent, Builder>() {
    @JvmField
    var type: String = ""

    @JvmField
    var event: String = ""

    fun type(type: String): Builder {
      this.type = type
      return this
    }

    fun event(event: String): Builder {
      this.event = event
      return this
    }

    override fun build(): GenericEvent = GenericEvent(
      type = type,
      event = event,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenericEvent> = object : ProtoAdapter<GenericEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenericEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.GenericEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/observability_schema_model.proto"
    ) {
      // This must match what both encode methods write. For example, type "a" with an empty event
      // gives 1 tag byte, 1 length byte and 1 data byte (3 in total), plus the size of the unknown
      // bytes.
      override fun encodedSize(value: GenericEvent): Int {
        var size = value.unknownFields.size
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
        if (value.event != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenericEvent) {
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        if (value.event != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes are written first and tag 1 last;
      // the result has the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GenericEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.event != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
      }

      override fun decode(reader: ProtoReader): GenericEvent {
        var type: String = ""
        var event: String = ""
        // A repeated tag overwrites the earlier value, so the last occurrence wins. Any other tag
        // is kept as raw bytes and returned as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> type = ProtoAdapter.STRING.decode(reader)
            2 -> event = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenericEvent(
          type = type,
          event = event,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; both string fields are kept unchanged.
      override fun redact(value: GenericEvent): GenericEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write GenericEvent.build { type = ...; event = ... } instead of chaining
     * setters.
     */
    inline fun build(body: Builder.() -> Unit): GenericEvent = Builder().apply(body).build()
  }
}
