/*
 * Wraps one of three nested scope messages (StageScope, DiscreteScope or EndToEndScope) in the
 * `scope` oneof, or none of them. Building, copying and decoding all end in the constructor, whose
 * init check rejects more than one set field, and the Builder setters clear the other two so
 * messages built through them pass. The companion ADAPTER writes each field as a nested message
 * under tags 1 to 3, delegating to that type's adapter, and keeps any other tag as unknown bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import kotlin.jvm.JvmField
import okio.ByteString

// Field tags are this build's own: no code in the tree gives them.
/**
 * Health domain for payment collection.
 *
 * The fields belong to the `scope` oneof: at most one of them may be set.
 */
class PaymentCollectionDomain(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope#ADAPTER", oneofName = "scope", schemaIndex = 0)
  @JvmField
  val stage: StageScope? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.DiscreteScope#ADAPTER", oneofName = "scope", schemaIndex = 1)
  @JvmField
  val discrete: DiscreteScope? = null,
  @field:WireField(tag = 3, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.EndToEndScope#ADAPTER", oneofName = "scope", schemaIndex = 2)
  @JvmField
  val end_to_end: EndToEndScope? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentCollectionDomain, PaymentCollectionDomain.Builder>(ADAPTER, unknownFields) {
  init {
    // Only the three scope fields are counted here; the oneof inside a StageScope or DiscreteScope
    // is checked by that class's own constructor.
    require(countNonNull(stage, discrete, end_to_end) <= 1) {
      "At most one of stage, discrete, end_to_end may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.stage = stage
    builder.discrete = discrete
    builder.end_to_end = end_to_end
    // Unknown bytes go into the builder so that build() reproduces them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentCollectionDomain) return false
    // Comparison descends into the nested messages' own equals, so two domains match only when
    // their set scope and their unknown bytes are equal.
    return unknownFields == other.unknownFields &&
      stage == other.stage &&
      discrete == other.discrete &&
      end_to_end == other.end_to_end
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field and is built from the nested hashes; it
    // is recomputed only while it remains 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (stage?.hashCode() ?: 0)
      result = result * 37 + (discrete?.hashCode() ?: 0)
      result = result * 37 + (end_to_end?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Nested messages print through their own toString; for example, an empty discrete scope gives
    // PaymentCollectionDomain{discrete=DiscreteScope{}}.
    if (stage != null) result += """stage=$stage"""
    if (discrete != null) result += """discrete=$discrete"""
    if (end_to_end != null) result += """end_to_end=$end_to_end"""
    return result.joinToString(prefix = "PaymentCollectionDomain{", separator = ", ", postfix = "}")
  }

  fun copy(
    stage: StageScope? = this.stage,
    discrete: DiscreteScope? = this.discrete,
    end_to_end: EndToEndScope? = this.end_to_end,
    unknownFields: ByteString = this.unknownFields,
  ): PaymentCollectionDomain = PaymentCollectionDomain(stage, discrete, end_to_end, unknownFields)

  class Builder : Message.Builder<PaymentCollectionDomain, Builder>() {
    // Direct writes to these fields do not clear the other two, unlike the setters below.
    @JvmField
    var stage: StageScope? = null

    @JvmField
    var discrete: DiscreteScope? = null

    @JvmField
    var end_to_end: EndToEndScope? = null

    /** Each setter clears the other fields of the oneof. */
    fun stage(stage: StageScope?): Builder {
      this.stage = stage
      this.discrete = null
      this.end_to_end = null
      return this
    }

    fun discrete(discrete: DiscreteScope?): Builder {
      this.stage = null
      this.discrete = discrete
      this.end_to_end = null
      return this
    }

    fun end_to_end(end_to_end: EndToEndScope?): Builder {
      this.stage = null
      this.discrete = null
      this.end_to_end = end_to_end
      return this
    }

    // build() runs the init check, so a builder holding two scopes throws IllegalArgumentException
    // here.
    override fun build(): PaymentCollectionDomain = PaymentCollectionDomain(stage, discrete, end_to_end, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentCollectionDomain> = object : ProtoAdapter<PaymentCollectionDomain>(
      FieldEncoding.LENGTH_DELIMITED,
      PaymentCollectionDomain::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/paymentcollection/payment_collection_health.proto"
    ) {
      override fun encodedSize(value: PaymentCollectionDomain): Int {
        var size = value.unknownFields.size
        // Each adapter returns 0 for a null field, so the sum is the one set scope, with its tag
        // and length prefix, plus the unknown bytes.
        size += StageScope.ADAPTER.encodedSizeWithTag(1, value.stage)
        size += DiscreteScope.ADAPTER.encodedSizeWithTag(2, value.discrete)
        size += EndToEndScope.ADAPTER.encodedSizeWithTag(3, value.end_to_end)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PaymentCollectionDomain) {
        StageScope.ADAPTER.encodeWithTag(writer, 1, value.stage)
        DiscreteScope.ADAPTER.encodeWithTag(writer, 2, value.discrete)
        EndToEndScope.ADAPTER.encodeWithTag(writer, 3, value.end_to_end)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PaymentCollectionDomain {
        var stage: StageScope? = null
        var discrete: DiscreteScope? = null
        var end_to_end: EndToEndScope? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A nested decoder reads only the length-delimited slice for its tag, and a repeated
            // tag replaces the earlier value rather than merging into it.
            1 -> stage = StageScope.ADAPTER.decode(reader)
            2 -> discrete = DiscreteScope.ADAPTER.decode(reader)
            3 -> end_to_end = EndToEndScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Two different scope tags in one input leave two fields set and make this constructor
        // throw.
        return PaymentCollectionDomain(stage, discrete, end_to_end, unknownFields)
      }

      // Redaction recurses into whichever scope is set through that type's adapter and drops this
      // level's unknown bytes.
      override fun redact(value: PaymentCollectionDomain): PaymentCollectionDomain = value.copy(
        stage = value.stage?.let(StageScope.ADAPTER::redact),
        discrete = value.discrete?.let(DiscreteScope.ADAPTER::redact),
        end_to_end = value.end_to_end?.let(EndToEndScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
