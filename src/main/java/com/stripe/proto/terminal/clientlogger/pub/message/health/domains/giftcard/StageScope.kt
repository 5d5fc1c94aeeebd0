/*
 * Holds one gift card stage timing as an immutable proto3 message, where the `event` oneof carries
 * either a network-call Timer or an end-to-end Timer. Every instance, whether from copy(), the
 * Builder or the adapter's decode, is made by the primary constructor, whose init check rejects
 * both fields being set. The Builder's setters clear the other field, so build() keeps that rule.
 * ADAPTER turns instances into bytes and back and keeps unrecognised tags as unknownFields so they
 * survive a round trip. The hash is computed once and stored in the inherited hashCode field,
 * which works because instances never change.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Gift card stage timings.
 *
 * The fields belong to the `event` oneof: at most one of them may be set.
 */
public class StageScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "networkCallDuration",
    oneofName = "event",
    schemaIndex = 0,
  )
  @JvmField
  public val network_call_duration: Timer? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    jsonName = "endToEndDuration",
    oneofName = "event",
    schemaIndex = 1,
  )
  @JvmField
  public val end_to_end_duration: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Enforces the oneof rule at construction: if both Timers are non-null, require throws
   * IllegalArgumentException, and copy(), build() and decode all pass through this check.
   */
  init {
    require(countNonNull(network_call_duration, end_to_end_duration) <= 1) {
      "At most one of network_call_duration, end_to_end_duration may be non-null"
    }
  }

  /**
   * Assigns the Builder properties directly instead of calling the setter methods, because each
   * setter nulls the other oneof field.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.network_call_duration = network_call_duration
    builder.end_to_end_duration = end_to_end_duration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageScope) return false
    // unknownFields count toward equality, so two messages with equal Timers but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (network_call_duration != other.network_call_duration) return false
    if (end_to_end_duration != other.end_to_end_duration) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means not yet computed; if the real hash happens to be 0, it is simply recomputed
    // on each call with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with multiplier 37, and null adds 0; with both Timers null the
      // result is unknownFields.hashCode() * 37 * 37.
      result = result * 37 + (network_call_duration?.hashCode() ?: 0)
      result = result * 37 + (end_to_end_duration?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so an empty message prints as StageScope{}.
    if (network_call_duration != null) result += """network_call_duration=$network_call_duration"""
    if (end_to_end_duration != null) result += """end_to_end_duration=$end_to_end_duration"""
    return result.joinToString(prefix = "StageScope{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so copying a message that has network_call_duration while
   * setting end_to_end_duration throws unless network_call_duration is also passed as null.
   */
  public fun copy(
    network_call_duration: Timer? = this.network_call_duration,
    end_to_end_duration: Timer? = this.end_to_end_duration,
    unknownFields: ByteString = this.unknownFields,
  ): StageScope =
      StageScope(
      network_call_duration = network_call_duration,
      end_to_end_duration = end_to_end_duration,
      unknownFields = unknownFields,
      )

  public class Builder : Message.Builder<StageScope, Builder>() {
    @JvmField
    public var network_call_duration: Timer? = null

    @JvmField
    public var end_to_end_duration: Timer? = null

    // Clears end_to_end_duration, so the last setter called wins; passing null leaves both fields
    // null.
    public fun network_call_duration(network_call_duration: Timer?): Builder {
      this.network_call_duration = network_call_duration
      this.end_to_end_duration = null
      return this
    }

    public fun end_to_end_duration(end_to_end_duration: Timer?): Builder {
      this.end_to_end_duration = end_to_end_duration
      this.network_call_duration = null
      return this
    }

    // buildUnknownFields returns the bytes gathered through addUnknownFields, for example those
    // carried over by newBuilder().
    override fun build(): StageScope =
        StageScope(
      network_call_duration = network_call_duration,
      end_to_end_duration = end_to_end_duration,
      unknownFields = buildUnknownFields()
        )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StageScope> = object : ProtoAdapter<StageScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      StageScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope",
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/giftcard/gift_card_health.proto"
    ) {
      override fun encodedSize(value: StageScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for a null value, so the unset branch of the oneof adds
        // nothing to the size.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.network_call_duration)
        size += Timer.ADAPTER.encodedSizeWithTag(2, value.end_to_end_duration)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StageScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.network_call_duration)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.end_to_end_duration)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown fields first, then
      // tag 2, then tag 1 yields the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, value: StageScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.end_to_end_duration)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.network_call_duration)
      }

      override fun decode(reader: ProtoReader): StageScope {
        var network_call_duration: Timer? = null
        var end_to_end_duration: Timer? = null
        // forEachTag returns the unknown fields gathered by readUnknownField; if the input carries
        // both tags 1 and 2, both locals are set and the constructor below throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> network_call_duration = Timer.ADAPTER.decode(reader)
            2 -> end_to_end_duration = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StageScope(
          network_call_duration = network_call_duration,
          end_to_end_duration = end_to_end_duration,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown fields and redacts whichever Timer is present through Timer's own
      // adapter; a null field stays null.
      override fun redact(value: StageScope): StageScope = value.copy(
      network_call_duration = value.network_call_duration?.let(Timer.ADAPTER::redact),
      end_to_end_duration = value.end_to_end_duration?.let(Timer.ADAPTER::redact),
      unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets Kotlin callers configure a Builder in a lambda and get the built message; the oneof
     * check still runs in build().
     */
    public inline fun build(body: Builder.() -> Unit): StageScope = Builder().apply(body).build()
  }
}
