/*
 * Holds a message with no declared fields, so its whole content is the unknown-field bytes it was
 * decoded or built with. The companion ADAPTER reads every tag into those bytes and writes them
 * back unchanged, so a decode-then-encode round trip keeps data this schema does not name.
 * Equality, hashing, copying and the builder all pass the same bytes along, and redaction empties
 * them.
 */
package com.stripe.proto.model.observability.schema.android

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// An Android system event of the device.
public class Event(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Event, Event.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts from this message's unknown bytes, so build() on an untouched builder
   * yields an equal Event.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Event) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The result is cached in the Message base class's hashCode field; a computed value of 0 looks
   * the same as not cached and is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * No fields are declared, so the string is always Event{}, and unknown bytes never appear in it.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "Event{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): Event = Event(unknownFields)

  public class Builder : Message.Builder<Event, Builder>() {
    override fun build(): Event = Event(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Event> = object : ProtoAdapter<Event>(
      FieldEncoding.LENGTH_DELIMITED,
      Event::class,
      "type.googleapis.com/com.stripe.proto.model.observability.schema.android.Event",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: Event): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Event) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Event) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Event {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Event(
          unknownFields = unknownFields,
        )
      }

      // Dropping the bytes makes the redacted result equal to Event().
      override fun redact(`value`: Event): Event = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
