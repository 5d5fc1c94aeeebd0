/*
 * Wire-generated proto3 message that carries an optional Timer as field tag 1, inside the "event"
 * oneof, and keeps any unrecognised bytes in unknownFields. Instances are immutable, and Builder,
 * newBuilder and copy are the ways to derive changed ones. The companion ADAPTER does all the wire
 * work: its size, encode and decode methods delegate the nested value to Timer.ADAPTER under tag
 * 1. Equality and hashing take both duration and unknownFields into account.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.serverdriven

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

public class PollingScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event"
  )
  @JvmField
  public val duration: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollingScope, PollingScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying over the unknown fields lets an unchanged builder build a message equal to this one.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.duration = duration
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollingScope) return false
    if (unknownFields != other.unknownFields) return false
    if (duration != other.duration) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the message's hashCode field; 0 means not yet computed
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null duration contributes 0, so an empty message hashes to unknownFields.hashCode()
      // times 37.
      result = result * 37 + (duration?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null duration is left out of the string, so an empty message prints "PollingScope{}".
    if (duration != null) result += """duration=$duration"""
    return result.joinToString(prefix = "PollingScope{", separator = ", ", postfix = "}")
  }

  public fun copy(duration: Timer? = this.duration, unknownFields: ByteString = this.unknownFields):
      PollingScope {
    return PollingScope(duration = duration, unknownFields = unknownFields)
  }

  public class Builder : Message.Builder<PollingScope, Builder>() {
    @JvmField
    public var duration: Timer? = null

    public fun duration(duration: Timer?): Builder {
      this.duration = duration
      return this
    }

    public override fun build(): PollingScope = PollingScope(
      duration = duration,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PollingScope> = object : ProtoAdapter<PollingScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollingScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.serverdriven.PollingScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/serverdriven/polling_health.proto"
    ) {
      override fun encodedSize(`value`: PollingScope): Int {
        var size = value.unknownFields.size
        // A null duration adds no bytes, so an empty message's size is just its unknown bytes.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.duration)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PollingScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.duration)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output back to front. Writing the unknown bytes first
      // therefore places them after field 1, which matches the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PollingScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.duration)
      }

      override fun decode(reader: ProtoReader): PollingScope {
        var duration: Timer? = null
        // forEachTag returns the skipped unknown bytes. If tag 1 appears more than once, the last
        // decoded Timer replaces earlier ones.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> duration = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PollingScope(
          duration = duration,
          unknownFields = unknownFields
        )
      }

      // The nested Timer is redacted with its own adapter, and the unknown fields are dropped
      // because their contents cannot be inspected.
      override fun redact(`value`: PollingScope): PollingScope = value.copy(
        duration = value.duration?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
