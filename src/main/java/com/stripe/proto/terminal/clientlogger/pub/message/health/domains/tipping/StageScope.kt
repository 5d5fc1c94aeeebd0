/*
 * Holds a proto3 message whose only field is an optional Timer in the "event" oneof, with value
 * equality, a cached hash, a builder and a companion adapter for the wire format. The field uses
 * tag 1. Decoding keeps the bytes of any other tag as unknown fields, and encoding writes them
 * back after the Timer, so fields from other schema versions survive a round trip. newBuilder and
 * copy carry both the Timer and those unknown bytes forward, while redact drops them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.tipping

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import okio.ByteString
import kotlin.jvm.JvmField

public class StageScope(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "tippingSelection",
    oneofName = "event"
  )
  @JvmField
  public val tipping_selection: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.tipping_selection = tipping_selection
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageScope) return false
    if (unknownFields != other.unknownFields) return false
    if (tipping_selection != other.tipping_selection) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, with unknown bytes hashing to h and no Timer, the result is h * 37 + 0.
      result = result * 37 + (tipping_selection?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null Timer is left out, so an empty message prints as "StageScope{}".
    if (tipping_selection != null) result += """tipping_selection=$tipping_selection"""
    return result.joinToString(prefix = "StageScope{", separator = ", ", postfix = "}")
  }

  public fun copy(tipping_selection: Timer? = this.tipping_selection, unknownFields: ByteString =
      this.unknownFields): StageScope = StageScope(tipping_selection, unknownFields)

  public class Builder : Message.Builder<StageScope, Builder>() {
    @JvmField
    public var tipping_selection: Timer? = null

    public fun tipping_selection(tipping_selection: Timer?): Builder {
      this.tipping_selection = tipping_selection
      return this
    }

    public override fun build(): StageScope = StageScope(tipping_selection,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StageScope> = object : ProtoAdapter<StageScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      StageScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.tipping.StageScope",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/tipping/tipping_health.proto"
    ) {
      public override fun encodedSize(value: StageScope): Int {
        var size = value.unknownFields.size
        // A null Timer adds no bytes here, so an empty message is only as large as its unknown
        // fields.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.tipping_selection)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: StageScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.tipping_selection)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first
      // places them after tag 1, the same layout the forward encode produces.
      public override fun encode(writer: ReverseProtoWriter, value: StageScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.tipping_selection)
      }

      public override fun decode(reader: ProtoReader): StageScope {
        var tipping_selection: Timer? = null
        // forEachTag returns the bytes that readUnknownField gathered for unrecognised tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the last, so the final Timer
            // wins.
            1 -> tipping_selection = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StageScope(tipping_selection, unknownFields)
      }

      // The nested Timer is redacted by its own adapter and the unknown bytes are cleared, since
      // their contents cannot be inspected.
      public override fun redact(value: StageScope): StageScope = value.copy(
        tipping_selection = value.tipping_selection?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
