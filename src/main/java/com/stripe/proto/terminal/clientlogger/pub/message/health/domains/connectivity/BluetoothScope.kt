/*
 * Holds one Bluetooth health event, either a reconnection-attempt Timer or an
 * unexpected-disconnect Counter, as a protobuf oneof named "event" in proto3 syntax. The
 * constructor rejects instances with both set, and the Builder's setters clear the other member so
 * that build() cannot trip that check. ADAPTER sizes, encodes, decodes and redacts the message
 * field by field under tags 1 and 2. Bytes for tags it does not recognize are kept in
 * unknownFields, so they survive decode, newBuilder and re-encode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Bluetooth-related health metrics.
 */
class BluetoothScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event",
    jsonName = "reconnectionAttempt",
  )
  @JvmField
  val reconnection_attempt: Timer? = null,
  /**
   * Counts unexpected disconnects.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    oneofName = "event",
    jsonName = "unexpectedDisconnect",
  )
  @JvmField
  val unexpected_disconnect: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BluetoothScope, BluetoothScope.Builder>(ADAPTER, unknownFields) {
  /**
   * countNonNull counts the arguments that are not null, so zero or one event passes and two makes
   * require throw IllegalArgumentException; copy and decode both go through this check.
   */
  init {
    require(countNonNull(reconnection_attempt, unexpected_disconnect) <= 1) {
      "At most one of reconnection_attempt, unexpected_disconnect may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reconnection_attempt = reconnection_attempt
    builder.unexpected_disconnect = unexpected_disconnect
    // Carrying unknownFields into the builder keeps unrecognized tags intact across a
    // newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BluetoothScope) return false
    // unknownFields take part in equality, so two messages with the same events but different
    // unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (reconnection_attempt != other.reconnection_attempt) return false
    if (unexpected_disconnect != other.unexpected_disconnect) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed; a hash that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reconnection_attempt?.hashCode() ?: 0)
      result = result * 37 + (unexpected_disconnect?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null members are left out, so a message with no event prints as "BluetoothScope{}".
    if (reconnection_attempt != null) result += """reconnection_attempt=$reconnection_attempt"""
    if (unexpected_disconnect != null) result += """unexpected_disconnect=$unexpected_disconnect"""
    return result.joinToString(prefix = "BluetoothScope{", separator = ", ", postfix = "}")
  }

  fun copy(
    reconnection_attempt: Timer? = this.reconnection_attempt,
    unexpected_disconnect: Counter? = this.unexpected_disconnect,
    unknownFields: ByteString = this.unknownFields,
  ): BluetoothScope = BluetoothScope(reconnection_attempt, unexpected_disconnect, unknownFields)

  class Builder : Message.Builder<BluetoothScope, Builder>() {
    @JvmField
    var reconnection_attempt: Timer? = null

    @JvmField
    var unexpected_disconnect: Counter? = null

    fun reconnection_attempt(reconnection_attempt: Timer?): Builder {
      this.reconnection_attempt = reconnection_attempt
      // Clearing the other member keeps the oneof rule; passing null here leaves both members
      // null.
      this.unexpected_disconnect = null
      return this
    }

    /**
     * Counts unexpected disconnects.
     */
    fun unexpected_disconnect(unexpected_disconnect: Counter?): Builder {
      this.unexpected_disconnect = unexpected_disconnect
      this.reconnection_attempt = null
      return this
    }

    // buildUnknownFields gathers whatever was added through addUnknownFields, including the bytes
    // copied in by newBuilder.
    override fun build(): BluetoothScope {
      return BluetoothScope(
        reconnection_attempt = reconnection_attempt,
        unexpected_disconnect = unexpected_disconnect,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BluetoothScope> = object : ProtoAdapter<BluetoothScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      BluetoothScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/connectivity/connectivity_health.proto"
    ) {
      override fun encodedSize(`value`: BluetoothScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag counts nothing for a null value, so only the member that is set adds
        // to the size.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.reconnection_attempt)
        size += Counter.ADAPTER.encodedSizeWithTag(2, value.unexpected_disconnect)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BluetoothScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.reconnection_attempt)
        Counter.ADAPTER.encodeWithTag(writer, 2, value.unexpected_disconnect)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from back to front, so the steps run in the opposite
      // order to the forward encode: unknownFields is written first so that it ends up last, and
      // both encoders emit the same bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: BluetoothScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 2, value.unexpected_disconnect)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.reconnection_attempt)
      }

      override fun decode(reader: ProtoReader): BluetoothScope {
        var reconnection_attempt: Timer? = null
        var unexpected_disconnect: Counter? = null
        // forEachTag reads every field in the message and returns the bytes saved by
        // readUnknownField. If tag 1 appears twice, the later value replaces the earlier one. If
        // both tags 1 and 2 are present, the constructor below throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reconnection_attempt = Timer.ADAPTER.decode(reader)
            2 -> unexpected_disconnect = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BluetoothScope(
          reconnection_attempt = reconnection_attempt,
          unexpected_disconnect = unexpected_disconnect,
          unknownFields = unknownFields
        )
      }

      // The event that is set is redacted through its own adapter, and unknownFields are dropped
      // because their contents cannot be inspected.
      override fun redact(`value`: BluetoothScope): BluetoothScope = value.copy(
        reconnection_attempt = value.reconnection_attempt?.let(Timer.ADAPTER::redact),
        unexpected_disconnect = value.unexpected_disconnect?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
