/*
 * Defines a Wire protobuf message that holds one optional Counter under field tag 1, inside a
 * oneof named event. Instances are immutable. Builder collects the field and any unknown fields,
 * and build() creates a new instance from them. The companion ADAPTER sizes, encodes, decodes and
 * redacts instances. Fields that decode does not recognise are kept and written back on encode, so
 * a round trip keeps data this class does not model.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

public class TippingScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    jsonName = "tipEligible",
    oneofName = "event"
  )
  public val tip_eligible: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TippingScope, TippingScope.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.tip_eligible = tip_eligible
    // Carries the unknown fields into the builder so that build() after newBuilder() keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TippingScope) return false
    // Unknown bytes count toward equality, so two messages with the same counter but different
    // unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (tip_eligible != other.tip_eligible) return false
    return true
  }

  public override fun hashCode(): Int {
    // The base class slot caches the hash, and 0 means not yet computed; a hash that really comes
    // out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 mixes the earlier result with the field hash, and a null counter
      // contributes 0.
      result = result * 37 + (tip_eligible?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a message with nothing set prints as TippingScope{}.
    if (tip_eligible != null) result += """tip_eligible=$tip_eligible"""
    return result.joinToString(prefix = "TippingScope{", separator = ", ", postfix = "}")
  }

  public fun copy(tip_eligible: Counter? = this.tip_eligible, unknownFields: ByteString =
      this.unknownFields): TippingScope = TippingScope(tip_eligible, unknownFields)

  public class Builder : Message.Builder<TippingScope, Builder>() {
    @JvmField
    public var tip_eligible: Counter? = null

    public fun tip_eligible(tip_eligible: Counter?): Builder {
      this.tip_eligible = tip_eligible
      return this
    }

    public override fun build(): TippingScope = TippingScope(
      tip_eligible = tip_eligible,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TippingScope> = object : ProtoAdapter<TippingScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      TippingScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.paymentcollection.TippingScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/paymentcollection/paymentcollection_health.proto"
    ) {
      public override fun encodedSize(value: TippingScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for a null value, so an unset counter adds nothing to the
        // size.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.tip_eligible)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: TippingScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.tip_eligible)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills the buffer from back to front, so writing unknown fields first
      // puts them after tag 1, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: TippingScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.tip_eligible)
      }

      public override fun decode(reader: ProtoReader): TippingScope {
        var tip_eligible: Counter? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, each decode overwrites the last, so the final
            // occurrence wins.
            1 -> tip_eligible = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TippingScope(
          tip_eligible = tip_eligible,
          unknownFields = unknownFields
        )
      }

      // The nested counter is redacted through its own adapter, and unknown fields are dropped
      // entirely.
      public override fun redact(value: TippingScope): TippingScope = value.copy(
        tip_eligible = value.tip_eligible?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
