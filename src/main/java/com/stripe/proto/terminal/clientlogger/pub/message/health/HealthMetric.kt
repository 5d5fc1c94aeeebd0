/*
 * Holds one health metric record as an immutable Wire message: a string map, a string, an int64,
 * two mutually exclusive nested domain messages, and any unknown fields kept from decoding.
 * Instances come from the constructor, from Builder.build or from ADAPTER.decode. They go back to
 * bytes through ADAPTER.encode, whose two writer variants emit the same field order. newBuilder
 * and copy carry every field across, unknown bytes included. ADAPTER.redact keeps the scalars and
 * the map, but redacts whichever domain is set and drops the unknown bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import kotlin.jvm.JvmField
import okio.ByteString

// Field tags are this build's own: no code in the tree gives them.
/**
 * One health metric: the tags and outcome of a timed or counted event, its value (milliseconds
 * for a timer, the count for a counter) and the domain it belongs to. At most one domain is set.
 */
class HealthMetric(
  tags: Map<String, String> = emptyMap(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val outcome: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val value: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain#ADAPTER",
    oneofName = "domain",
    schemaIndex = 3,
  )
  @JvmField
  val gift_card: GiftCardDomain? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain#ADAPTER",
    oneofName = "domain",
    schemaIndex = 4,
  )
  @JvmField
  val payment_collection: PaymentCollectionDomain? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HealthMetric, HealthMetric.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than the constructor so that the incoming map can be wrapped by
   * immutableCopyOf. The message therefore holds an unmodifiable copy, and later changes to the
   * caller's map do not reach it.
   */
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  @JvmField
  val tags: Map<String, String> = immutableCopyOf("tags", tags)

  /**
   * The builder receives the unmodifiable tags map by reference, and build passes it through the
   * constructor, which copies it again, so changes made through the builder never reach this
   * message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.tags = tags
    builder.outcome = outcome
    builder.value = value
    builder.gift_card = gift_card
    builder.payment_collection = payment_collection
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two metrics with the same declared fields but
   * different retained unknown fields are not equal; the domains compare with their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HealthMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (tags != other.tags) return false
    if (outcome != other.outcome) return false
    if (value != other.value) return false
    if (gift_card != other.gift_card) return false
    if (payment_collection != other.payment_collection) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
   * message whose hash really is 0 recomputes it on each call. Fields fold in the same order that
   * equals compares them, each step multiplying by 37, and an unset domain adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tags.hashCode()
      result = result * 37 + outcome.hashCode()
      result = result * 37 + value.hashCode()
      result = result * 37 + (gift_card?.hashCode() ?: 0)
      result = result * 37 + (payment_collection?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Empty tags and unset domains are left out, but outcome and value always appear; for example,
   * empty tags, outcome "ok" and value 5 give HealthMetric{outcome=ok, value=5}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (tags.isNotEmpty()) result += """tags=$tags"""
    result += """outcome=${sanitize(outcome)}"""
    result += """value=$value"""
    if (gift_card != null) result += """gift_card=$gift_card"""
    if (payment_collection != null) result += """payment_collection=$payment_collection"""
    return result.joinToString(prefix = "HealthMetric{", separator = ", ", postfix = "}")
  }

  fun copy(
    tags: Map<String, String> = this.tags,
    outcome: String = this.outcome,
    value: Long = this.value,
    gift_card: GiftCardDomain? = this.gift_card,
    payment_collection: PaymentCollectionDomain? = this.payment_collection,
    unknownFields: ByteString = this.unknownFields,
  ): HealthMetric = HealthMetric(tags, outcome, value, gift_card, payment_collection, unknownFields)

  /**
   * A mutable staging area whose defaults match the proto3 identities of the message, so build on
   * a fresh Builder yields a metric equal to HealthMetric().
   */
  class Builder : Message.Builder<HealthMetric, Builder>() {
    @JvmField
    var tags: Map<String, String> = emptyMap()

    @JvmField
    var outcome: String = ""

    @JvmField
    var value: Long = 0L

    @JvmField
    var gift_card: GiftCardDomain? = null

    @JvmField
    var payment_collection: PaymentCollectionDomain? = null

    fun tags(tags: Map<String, String>): Builder {
      this.tags = tags
      return this
    }

    fun outcome(outcome: String): Builder {
      this.outcome = outcome
      return this
    }

    fun value(value: Long): Builder {
      this.value = value
      return this
    }

    // Setting one domain clears the other, which keeps the oneof to at most one member; passing
    // null here therefore leaves both domains unset.
    fun gift_card(gift_card: GiftCardDomain?): Builder {
      this.gift_card = gift_card
      this.payment_collection = null
      return this
    }

    fun payment_collection(payment_collection: PaymentCollectionDomain?): Builder {
      this.payment_collection = payment_collection
      this.gift_card = null
      return this
    }

    override fun build(): HealthMetric = HealthMetric(
      tags = tags,
      outcome = outcome,
      value = value,
      gift_card = gift_card,
      payment_collection = payment_collection,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HealthMetric> = object : ProtoAdapter<HealthMetric>(
      FieldEncoding.LENGTH_DELIMITED,
      HealthMetric::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.HealthMetric",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Built once on first use and shared by encodedSize, both encode variants and decode, so tag
      // 1 is always read and written with the same map entry layout.
      private val tagsAdapter: ProtoAdapter<Map<String, String>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // Must agree byte for byte with encode. Outcome "" and value 0 are skipped as proto3
      // identities, an empty tags map adds nothing, and a null domain adds 0 through
      // encodedSizeWithTag. For example, a metric with only value 5 set gives 2 bytes: one key
      // byte and one varint byte.
      override fun encodedSize(`value`: HealthMetric): Int {
        var size = value.unknownFields.size
        size += tagsAdapter.encodedSizeWithTag(1, value.tags)
        if (value.outcome != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.outcome)
        if (value.value != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.value)
        size += GiftCardDomain.ADAPTER.encodedSizeWithTag(10, value.gift_card)
        size += PaymentCollectionDomain.ADAPTER.encodedSizeWithTag(11, value.payment_collection)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HealthMetric) {
        tagsAdapter.encodeWithTag(writer, 1, value.tags)
        if (value.outcome != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.outcome)
        if (value.value != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value)
        GiftCardDomain.ADAPTER.encodeWithTag(writer, 10, value.gift_card)
        PaymentCollectionDomain.ADAPTER.encodeWithTag(writer, 11, value.payment_collection)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in the opposite order to
      // the forward encode, unknown bytes first and tags last, producing the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, `value`: HealthMetric) {
        writer.writeBytes(value.unknownFields)
        PaymentCollectionDomain.ADAPTER.encodeWithTag(writer, 11, value.payment_collection)
        GiftCardDomain.ADAPTER.encodeWithTag(writer, 10, value.gift_card)
        if (value.value != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value)
        if (value.outcome != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.outcome)
        tagsAdapter.encodeWithTag(writer, 1, value.tags)
      }

      // Each tag 1 record adds one map entry, and a repeated key keeps the last value. A repeated
      // scalar or domain tag also keeps the last occurrence rather than merging. Unlisted tags are
      // kept as unknown fields, and empty input yields a metric equal to HealthMetric().
      override fun decode(reader: ProtoReader): HealthMetric {
        val tags = mutableMapOf<String, String>()
        var outcome: String = ""
        var value: Long = 0L
        var gift_card: GiftCardDomain? = null
        var payment_collection: PaymentCollectionDomain? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tags.putAll(tagsAdapter.decode(reader))
            2 -> outcome = ProtoAdapter.STRING.decode(reader)
            3 -> value = ProtoAdapter.INT64.decode(reader)
            10 -> gift_card = GiftCardDomain.ADAPTER.decode(reader)
            11 -> payment_collection = PaymentCollectionDomain.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HealthMetric(
          tags = tags,
          outcome = outcome,
          value = value,
          gift_card = gift_card,
          payment_collection = payment_collection,
          unknownFields = unknownFields
        )
      }

      // Tags, outcome and value pass through unchanged. Only a set domain is handed to its own
      // adapter's redact, and unknown fields are dropped because their contents cannot be
      // inspected.
      override fun redact(`value`: HealthMetric): HealthMetric = value.copy(
        gift_card = value.gift_card?.let(GiftCardDomain.ADAPTER::redact),
        payment_collection = value.payment_collection?.let(PaymentCollectionDomain.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
