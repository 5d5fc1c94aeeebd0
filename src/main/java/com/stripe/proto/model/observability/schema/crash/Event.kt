/*
 * Wire protobuf message holding an optional Crash as the only member of the oneof "event", with a
 * Builder and a companion ADAPTER that turns it into bytes and back. The constructor,
 * Builder.build and ADAPTER.decode all end in the immutable constructor, and newBuilder and copy
 * read the values back out. Unrecognised tags are kept in unknownFields, which equality, hashing
 * and encoding include and redaction removes.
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

// Source: com.stripe.proto.model.observability.schema.crash.Event in
//        proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/crash_event_model.proto
public class Event(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.observability.schema.crash.Crash#ADAPTER",
    oneofName = "event",
  )
  @JvmField
  public val crash: Crash? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Event, Event.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies crash and the unknown fields into a fresh Builder, so calling build() on it unchanged
   * gives an equal Event.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.crash = crash
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Event) return false
    if (unknownFields != other.unknownFields) return false
    if (crash != other.crash) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the value cached by Message, where zero means not yet computed, so a hash that really
    // is zero is worked out again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (crash?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (crash != null) result += """crash=$crash"""
    return result.joinToString(prefix = "Event{", separator = ", ", postfix = "}")
  }

  public fun copy(crash: Crash? = this.crash, unknownFields: ByteString = this.unknownFields):
      Event = Event(crash, unknownFields)

  public class Builder : Message.Builder<Event, Builder>() {
    @JvmField
    public var crash: Crash? = null

    public fun crash(crash: Crash?): Builder {
      this.crash = crash
      return this
    }


    public override fun build(): Event = Event(
      crash = crash,
      unknownFields = buildUnknownFields()
    )
  }

   public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Event> = object : ProtoAdapter<Event>(
      FieldEncoding.LENGTH_DELIMITED, 
      Event::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.crash.Event", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/crash_event_model.proto"
    ) {
      public override fun encodedSize(`value`: Event): Int {
        var size = value.unknownFields.size
        // Wire adds nothing here when crash is null. A crash whose body is 5 bytes adds 1 key
        // byte, 1 length byte and 5, giving 7 plus the unknown fields.
        size += Crash.ADAPTER.encodedSizeWithTag(1, value.crash)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Event): Unit {
        Crash.ADAPTER.encodeWithTag(writer, 1, value.crash)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the back, so writing unknown fields first puts them after
      // tag 1 in the output, the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: Event): Unit {
        writer.writeBytes(value.unknownFields)
        Crash.ADAPTER.encodeWithTag(writer, 1, value.crash)
      }

      public override fun decode(reader: ProtoReader): Event {
        var crash: Crash? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read replaces crash, so only the last one is
            // kept.
            1 -> crash = Crash.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Event(
          crash = crash,
          unknownFields = unknownFields
        )
      }

      // Removes all unknown fields and redacts the nested crash through Crash's own adapter.
      public override fun redact(`value`: Event): Event = value.copy(
        crash = value.crash?.let(Crash.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
