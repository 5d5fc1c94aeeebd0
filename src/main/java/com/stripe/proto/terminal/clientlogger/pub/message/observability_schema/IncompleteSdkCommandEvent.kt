/*
 * Holds a proto3 message with a single string field, command (tag 1), plus unrecognized wire bytes
 * in unknownFields. It follows the same pattern as its sibling messages: an immutable value with
 * copy and newBuilder for changes, and a companion ADAPTER for the wire format. An empty command
 * is never written to the wire, and decoding bytes with no tag 1 yields an empty command, so the
 * two cases cannot be told apart after a round trip.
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

// Source: com.stripe.terminal.clientlogger.pub.message.observability_schema.IncompleteSdkCommandEvent in src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto
class IncompleteSdkCommandEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val command: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<IncompleteSdkCommandEvent, IncompleteSdkCommandEvent.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the unknown bytes into the builder keeps them on the rebuilt message.
    builder.command = command
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IncompleteSdkCommandEvent) return false
    // The preserved extra bytes are compared as well as command, so equal commands alone do not
    // make two messages equal.
    if (unknownFields != other.unknownFields) return false
    if (command != other.command) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 is read as "not computed", so the hash is computed once and then reused.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + command.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """command=${sanitize(command)}"""
    return result.joinToString(prefix = "IncompleteSdkCommandEvent{", separator = ", ", postfix =
        "}")
  }

  fun copy(command: String = this.command, unknownFields: ByteString = this.unknownFields):
      IncompleteSdkCommandEvent = IncompleteSdkCommandEvent(command, unknownFields)

  class Builder : Message.Builder<IncompleteSdkCommandEvent, Builder>() {
    @JvmField
    var command: String = ""

    fun command(command: String): Builder {
      this.command = command
      return this
    }

    // The builder's command defaults to "", so building without calling command(...) gives a
    // message that encodes to no bytes for tag 1.
    override fun build(): IncompleteSdkCommandEvent = IncompleteSdkCommandEvent(
      command = command,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IncompleteSdkCommandEvent> = object :
        ProtoAdapter<IncompleteSdkCommandEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      IncompleteSdkCommandEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.IncompleteSdkCommandEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      override fun encodedSize(value: IncompleteSdkCommandEvent): Int {
        var size = value.unknownFields.size
        // An empty command adds nothing. A 10-character ASCII command adds 1 tag byte, 1 length
        // byte and 10 data bytes, which is 12 in total.
        if (value.command != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
        return size
      }

      override fun encode(writer: ProtoWriter, value: IncompleteSdkCommandEvent) {
        if (value.command != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because this writer fills backwards, so in the output they end up
      // after tag 1, just as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: IncompleteSdkCommandEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.command != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command)
      }

      override fun decode(reader: ProtoReader): IncompleteSdkCommandEvent {
        var command: String = ""
        // If command appears more than once, the last value read is the one kept. Unmatched tags
        // are stored as raw bytes rather than dropped.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> command = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IncompleteSdkCommandEvent(
          command = command,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; command is left as it is.
      override fun redact(value: IncompleteSdkCommandEvent): IncompleteSdkCommandEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization id for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a fresh Builder and builds the result in one step.
     */
    inline fun build(body: Builder.() -> Unit): IncompleteSdkCommandEvent = Builder().apply(body).build()
  }
}
