/*
 * Wraps one gift card health scope, either a DiscreteScope or a StageScope, as a protobuf one-of
 * and converts it through the companion ADAPTER. For size, encode, decode and redact, the ADAPTER
 * hands the nested message to DiscreteScope.ADAPTER for tag 1 or StageScope.ADAPTER for tag 2, so
 * each outer step nests the inner one. The init check, the mutually clearing Builder setters, copy
 * and decode all end in the same constructor, so a built instance holds at most one scope.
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
import com.squareup.wire.internal.countNonNull
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Health domain for gift card terminal operations.
 *
 * At most one scope may be set at a time.
 */
class GiftCardDomain(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope#ADAPTER",
    oneofName = "scope",
    schemaIndex = 0,
  )
  val discrete: DiscreteScope? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope#ADAPTER",
    oneofName = "scope",
    schemaIndex = 1,
  )
  val stage: StageScope? = null,
  unknownFields: ByteString = ByteString.EMPTY,
): Message<GiftCardDomain, GiftCardDomain.Builder>(ADAPTER, unknownFields) {
  init {
    // Two set scopes throw IllegalArgumentException, including when decoded bytes contain both tag
    // 1 and tag 2.
    require(countNonNull(discrete, stage) <= 1) {
      "At most one of discrete, stage may be non-null"
    }
  }

  /**
   * Direct field assignment keeps both values exactly; the setters would null the other scope.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.discrete = discrete
    builder.stage = stage
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCardDomain) return false
    // Preserved unknown bytes count, so otherwise identical domains decoded from different inputs
    // can compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (discrete != other.discrete) return false
    if (stage != other.stage) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached by Message; only a stored 0 triggers the computation below.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (discrete?.hashCode() ?: 0)
      // With discrete hash d and no stage, the value is (u * 37 + d) * 37, where u is the
      // unknown-field hash.
      result = result * 37 + (stage?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (discrete != null) result += """discrete=$discrete"""
    if (stage != null) result += """stage=$stage"""
    return result.joinToString(prefix = "GiftCardDomain{", separator = ", ", postfix = "}")
  }

  fun copy(
    discrete: DiscreteScope? = this.discrete,
    stage: StageScope? = this.stage,
    unknownFields: ByteString = this.unknownFields,
  ): GiftCardDomain = GiftCardDomain(discrete, stage, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardDomain> = object : ProtoAdapter<GiftCardDomain>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftCardDomain::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/giftcard/gift_card_health.proto"
    ) {
      override fun encodedSize(`value`: GiftCardDomain): Int {
        var size = value.unknownFields.size
        // The nested scope's own encoded size, plus its tag and length prefix, is added; an unset
        // scope adds nothing.
        size += DiscreteScope.ADAPTER.encodedSizeWithTag(1, value.discrete)
        size += StageScope.ADAPTER.encodedSizeWithTag(2, value.stage)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftCardDomain) {
        DiscreteScope.ADAPTER.encodeWithTag(writer, 1, value.discrete)
        StageScope.ADAPTER.encodeWithTag(writer, 2, value.stage)
        // Unknown bytes go after the known fields, so they come out last in the forward encoding.
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front, so unknown bytes go first and tag 1 last to match the forward
      // layout.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftCardDomain) {
        writer.writeBytes(value.unknownFields)
        StageScope.ADAPTER.encodeWithTag(writer, 2, value.stage)
        DiscreteScope.ADAPTER.encodeWithTag(writer, 1, value.discrete)
      }

      override fun decode(reader: ProtoReader): GiftCardDomain {
        var discrete: DiscreteScope? = null
        var stage: StageScope? = null
        // Each nested scope is decoded fully by its own adapter before the next tag is read; a
        // repeated tag keeps the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> discrete = DiscreteScope.ADAPTER.decode(reader)
            2 -> stage = StageScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCardDomain(
          discrete = discrete,
          stage = stage,
          unknownFields = unknownFields
        )
      }

      // Redacting also reaches into the chosen scope through its adapter, while unknown fields are
      // discarded.
      override fun redact(`value`: GiftCardDomain): GiftCardDomain = value.copy(
        discrete = value.discrete?.let(DiscreteScope.ADAPTER::redact),
        stage = value.stage?.let(StageScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): GiftCardDomain = Builder().apply(body).build()
  }

  class Builder : Message.Builder<GiftCardDomain, Builder>() {
    @JvmField
    var discrete: DiscreteScope? = null

    @JvmField
    var stage: StageScope? = null

    /**
     * Setting discrete always clears stage, even when the argument is null, which leaves neither
     * set.
     */
    fun discrete(discrete: DiscreteScope?): Builder {
      this.discrete = discrete
      this.stage = null
      return this
    }

    /**
     * Mirror of discrete(): stage replaces any discrete scope.
     */
    fun stage(stage: StageScope?): Builder {
      this.stage = stage
      this.discrete = null
      return this
    }

    /**
     * Passes the builder's fields straight to the constructor, so its one-of check is the final
     * guard.
     */
    override fun build(): GiftCardDomain = GiftCardDomain(
      discrete = discrete,
      stage = stage,
      unknownFields = buildUnknownFields()
    )
  }
}
