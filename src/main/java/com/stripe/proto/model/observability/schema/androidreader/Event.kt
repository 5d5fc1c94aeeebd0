/*
 * Defines a protobuf message that carries at most one Navigation under field tag 1, as a member of
 * the "event" oneof, together with any bytes from fields it does not recognise. Instances are
 * immutable: changes go through Builder or copy, and ADAPTER handles sizing, forward and reverse
 * encoding, decoding and redaction. Unknown fields survive a decode and encode round trip, and
 * they count in equality and hashing.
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

@Suppress("REDUNDANT_CONSTRUCTOR_KEYWORD")
public class Event(
  @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.observability.schema.androidreader.Navigation#ADAPTER",
      oneofName = "event"
  )
  @JvmField
  public val navigation: Navigation? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Event, Event.Builder>(ADAPTER, unknownFields) {
  /**
   * Both navigation and the unknown fields are copied, so build() on an untouched builder gives an
   * Event equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.navigation = navigation
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Event) return false
    if (unknownFields != other.unknownFields) return false
    if (navigation != other.navigation) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means "not yet computed", so a hash that really works out to 0 is
    // recomputed on every call. Example: an empty unknownFields with a null navigation gives h*37
    // + 0, where h is the hash of the empty ByteString.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (navigation?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null navigation is left out, so an empty message prints as "Event{}".
    if (navigation != null) result += """navigation=$navigation"""
    return result.joinToString(prefix = "Event{", separator = ", ", postfix = "}")
  }

  public fun copy(
    navigation: Navigation? = this.navigation,
    unknownFields: ByteString = this.unknownFields
  ): Event = Event(navigation, unknownFields)

  public class Builder : Message.Builder<Event, Builder>() {
    @JvmField
    public var navigation: Navigation? = null

    public fun navigation(navigation: Navigation?): Builder {
      this.navigation = navigation
      return this
    }

    public override fun build(): Event = Event(
      navigation = navigation,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Event> = object : ProtoAdapter<Event>(
      FieldEncoding.LENGTH_DELIMITED, 
      Event::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.androidreader.Event", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/android_reader_event_model.proto"
    ) {
      // Wire's sized write adds nothing for a null value. Because the field is a oneof member, a
      // non-null Navigation is still counted even when it holds only default values.
      public override fun encodedSize(`value`: Event): Int = Navigation.ADAPTER.encodedSizeWithTag(1, value.navigation) + value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: Event) {
        Navigation.ADAPTER.encodeWithTag(writer, 1, value.navigation)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the unknown fields are written first. This makes
      // them come out after field 1, the same order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: Event) {
        writer.writeBytes(value.unknownFields)
        Navigation.ADAPTER.encodeWithTag(writer, 1, value.navigation)
      }

      public override fun decode(reader: ProtoReader): Event {
        var navigation: Navigation? = null
        // forEachTag collects every tag other than 1 into unknownFields, which keeps them for
        // re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier value rather than merging with it.
            1 -> navigation = Navigation.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Event(
          navigation = navigation,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown fields and redacts the nested Navigation through its own
      // adapter.
      public override fun redact(`value`: Event): Event = value.copy(
        navigation = value.navigation?.let(Navigation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
