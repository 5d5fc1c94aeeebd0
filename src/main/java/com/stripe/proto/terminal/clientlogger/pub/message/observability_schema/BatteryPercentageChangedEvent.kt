/*
 * Holds a proto3 message with one float battery percentage under tag 1, along with any
 * unrecognised field bytes so they survive a round trip. The immutable message comes from the
 * constructor, from `copy`, or from a mutable `Builder`. The companion `ADAPTER` turns it into
 * protobuf bytes and back. It leaves the field out when it is zero and writes the preserved
 * unknown bytes after it.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class BatteryPercentageChangedEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "batteryPercentage",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val battery_percentage: Float = 0.0f,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatteryPercentageChangedEvent, BatteryPercentageChangedEvent.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both the percentage and the unknown bytes, so `build()` on the result gives an equal
   * message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.battery_percentage = battery_percentage
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count as well, so two events with the same percentage but different preserved
   * extra fields are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BatteryPercentageChangedEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (battery_percentage != other.battery_percentage) return false
    return true
  }

  /**
   * Caches the result in the inherited `hashCode` field, with 0 meaning "not yet computed", so a
   * hash that really is 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + battery_percentage.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Shows only the known field; preserved unknown bytes never appear in the text.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """battery_percentage=$battery_percentage"""
    return result.joinToString(prefix = "BatteryPercentageChangedEvent{", separator = ", ", postfix = "}")
  }

  public fun copy(battery_percentage: Float = this.battery_percentage, unknownFields: ByteString =
      this.unknownFields): BatteryPercentageChangedEvent =
      BatteryPercentageChangedEvent(battery_percentage, unknownFields)

  /**
   * Mutable counterpart; the percentage starts at 0.0f, the same default as the message.
   */
  public class Builder : Message.Builder<BatteryPercentageChangedEvent, Builder>() {
    @JvmField
    public var battery_percentage: Float = 0.0f

    public fun battery_percentage(battery_percentage: Float): Builder {
      this.battery_percentage = battery_percentage
      return this
    }

    // `buildUnknownFields()` supplies whatever unknown bytes were added, for example through
    // `newBuilder()`.
    public override fun build(): BatteryPercentageChangedEvent =
        BatteryPercentageChangedEvent(battery_percentage, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BatteryPercentageChangedEvent> = object :
        ProtoAdapter<BatteryPercentageChangedEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      BatteryPercentageChangedEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.BatteryPercentageChangedEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      // Has to agree with both `encode` overloads. A non-zero float is stored as fixed32, so for
      // example 42.5f adds one tag byte plus four data bytes, 5 in all.
      public override fun encodedSize(`value`: BatteryPercentageChangedEvent): Int {
        var size = value.unknownFields.size
        // Boxed comparison, so -0.0f is still written.
        if (!value.battery_percentage.equals(0.0f))
            size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.battery_percentage)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BatteryPercentageChangedEvent): Unit
          {
        if (!value.battery_percentage.equals(0.0f))
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.battery_percentage)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the unknown bytes go first here and the output
      // matches the forward order.
      public override fun encode(writer: ReverseProtoWriter, `value`: BatteryPercentageChangedEvent):
          Unit {
        writer.writeBytes(value.unknownFields)
        if (!value.battery_percentage.equals(0.0f))
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.battery_percentage)
      }

      // If tag 1 is absent the value stays 0.0f; if it appears more than once the last one wins.
      // Any other tag is kept as unknown bytes.
      public override fun decode(reader: ProtoReader): BatteryPercentageChangedEvent {
        var battery_percentage = 0.0f
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> battery_percentage = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BatteryPercentageChangedEvent(
          battery_percentage = battery_percentage,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; the battery percentage is kept as it is.
      public override fun redact(`value`: BatteryPercentageChangedEvent):
          BatteryPercentageChangedEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs `block` on a fresh `Builder`, so unset fields keep their defaults.
     */
    public inline fun build(block: Builder.() -> Unit): BatteryPercentageChangedEvent =
        Builder().apply(block).build()
  }
}
