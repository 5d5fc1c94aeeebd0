/*
 * Defines a proto3 message that carries a single double, percentage, using the Wire library. The
 * companion ADAPTER sizes, encodes, decodes and redacts it. Builder and copy produce new
 * instances. Unknown fields read during decoding are kept and written back out, and they count in
 * equality and the hash.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.battery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class BatteryChargingDialogShownEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val percentage: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatteryChargingDialogShownEvent, BatteryChargingDialogShownEvent.Builder>(ADAPTER,
    unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Copies the current percentage and unknown fields into a new Builder. It is hidden from Kotlin
   * callers, who use copy instead.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.percentage = percentage
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BatteryChargingDialogShownEvent) return false
    if (unknownFields != other.unknownFields) return false
    // This is a numeric comparison of two Doubles, so a NaN percentage makes two separate
    // instances unequal even when their bytes match.
    if (percentage != other.percentage) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose real hash is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + percentage.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """percentage=$percentage"""
    return result.joinToString(
        prefix = "BatteryChargingDialogShownEvent{",
        separator = ", ",
        postfix = "}"
    )
  }

  fun copy(percentage: Double = this.percentage, unknownFields: ByteString =
      this.unknownFields): BatteryChargingDialogShownEvent =
      BatteryChargingDialogShownEvent(percentage, unknownFields)

  class Builder : Message.Builder<BatteryChargingDialogShownEvent, Builder>() {
    @JvmField
    var percentage: Double = 0.0

    fun percentage(percentage: Double): Builder {
      this.percentage = percentage
      return this
    }

    override fun build(): BatteryChargingDialogShownEvent =
        BatteryChargingDialogShownEvent(percentage, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BatteryChargingDialogShownEvent> = object :
        ProtoAdapter<BatteryChargingDialogShownEvent>(
        FieldEncoding.LENGTH_DELIMITED,
        BatteryChargingDialogShownEvent::class,
        "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.battery.BatteryChargingDialogShownEvent",
        Syntax.PROTO_3,
        null,
        "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/battery/battery_model.proto"
        ) {
      override fun encodedSize(value: BatteryChargingDialogShownEvent): Int {
        var size = value.unknownFields.size
        // Double.equals omits only an exact 0.0, the proto3 default, so -0.0 and NaN are still
        // written. A set field costs 9 bytes: 1 key byte for tag 1 plus 8 fixed64 bytes.
        if (!value.percentage.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1,
            value.percentage)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BatteryChargingDialogShownEvent) {
        if (!value.percentage.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.percentage)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BatteryChargingDialogShownEvent) {
        // The reverse writer fills its buffer from the end, so writing the unknown fields first
        // places them after field 1, the same order the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (!value.percentage.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.percentage)
      }

      override fun decode(reader: ProtoReader): BatteryChargingDialogShownEvent {
        // If tag 1 never appears, the value stays 0.0. If tag 1 repeats, the last value read wins.
        var percentage = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> percentage = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BatteryChargingDialogShownEvent(
          percentage = percentage,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears the unknown fields and keeps percentage unchanged.
      override fun redact(value: BatteryChargingDialogShownEvent): BatteryChargingDialogShownEvent =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
