/*
 * Holds a proto3 message made of repeated PaymentMethodSpec entries (tag 1), an optional Metadata
 * (tag 2) and any unrecognized fields, and converts it to and from wire bytes through the
 * companion ADAPTER. Decoding builds a new instance from a ProtoReader. Encoding walks the fields
 * forward with ProtoWriter or backward with ReverseProtoWriter, and both produce tag 1, then tag
 * 2, then the unknown bytes. The message is immutable, so copy, redact and Builder each produce a
 * new instance, and newBuilder carries every field, unknownFields included, into a builder.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class PaymentMethodSpecs(
  payment_method_specs: List<PaymentMethodSpec> = emptyList(),
  @field:WireField(
    tag = 2,
      adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.Metadata#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val metadata: Metadata? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PaymentMethodSpecs, PaymentMethodSpecs.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "paymentMethodSpecs",
    schemaIndex = 0
  )
  /**
   * The list goes through immutableCopyOf, so the message keeps its own list rather than the
   * caller's; the field name labels any error that call raises.
   */
  val payment_method_specs: List<PaymentMethodSpec> =
      immutableCopyOf("payment_method_specs", payment_method_specs)

  /**
   * unknownFields are carried over as well, so newBuilder().build() gives a message equal to this
   * one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_method_specs = payment_method_specs
    builder.metadata = metadata
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentMethodSpecs) return false
    // Unknown fields count toward equality: two messages with the same specs and metadata but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (payment_method_specs != other.payment_method_specs) return false
    if (metadata != other.metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache inherited from Message in which 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with a factor of 37, and a null metadata contributes 0.
      result = result * 37 + payment_method_specs.hashCode()
      result = result * 37 + (metadata?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty and null fields are left out, so a message with neither prints as
    // PaymentMethodSpecs{}.
    if (payment_method_specs.isNotEmpty()) result +=
        """payment_method_specs=$payment_method_specs"""
    if (metadata != null) result += """metadata=$metadata"""
    return result.joinToString(prefix = "PaymentMethodSpecs{", separator = ", ", postfix = "}")
  }

  fun copy(
    payment_method_specs: List<PaymentMethodSpec> = this.payment_method_specs,
    metadata: Metadata? = this.metadata,
    unknownFields: ByteString = this.unknownFields
  ): PaymentMethodSpecs = PaymentMethodSpecs(payment_method_specs, metadata, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PaymentMethodSpecs> = object : ProtoAdapter<PaymentMethodSpecs>(
      FieldEncoding.LENGTH_DELIMITED, 
      PaymentMethodSpecs::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      override fun encodedSize(value: PaymentMethodSpecs): Int {
        var size = value.unknownFields.size
        // The repeated adapter counts one tag-1 length-delimited record per element, so an empty
        // list adds nothing; a null metadata adds nothing either.
        size += PaymentMethodSpec.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payment_method_specs)
        size += Metadata.ADAPTER.encodedSizeWithTag(2, value.metadata)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PaymentMethodSpecs) {
        PaymentMethodSpec.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payment_method_specs)
        Metadata.ADAPTER.encodeWithTag(writer, 2, value.metadata)
        // Unrecognized bytes are appended after the known fields, so they survive a decode
        // followed by a re-encode.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the opposite
      // order to get the same byte layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PaymentMethodSpecs) {
        writer.writeBytes(value.unknownFields)
        Metadata.ADAPTER.encodeWithTag(writer, 2, value.metadata)
        PaymentMethodSpec.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payment_method_specs)
      }

      override fun decode(reader: ProtoReader): PaymentMethodSpecs {
        val payment_method_specs = mutableListOf<PaymentMethodSpec>()
        var metadata: Metadata? = null
        // forEachTag gathers every tag skipped through readUnknownField and returns those bytes,
        // which become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one spec, so entries keep their wire order; if tag 2
            // appears more than once, the last Metadata replaces the earlier ones.
            1 -> payment_method_specs.add(PaymentMethodSpec.ADAPTER.decode(reader))
            2 -> metadata = Metadata.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentMethodSpecs(
          payment_method_specs = payment_method_specs,
          metadata = metadata,
          unknownFields = unknownFields
        )
      }

      // Each spec is redacted through its own adapter, metadata is redacted only when present, and
      // unknown bytes are dropped entirely.
      override fun redact(value: PaymentMethodSpecs): PaymentMethodSpecs = value.copy(
        payment_method_specs = value.payment_method_specs.redactElements(PaymentMethodSpec.ADAPTER),
        metadata = value.metadata?.let(Metadata.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Runs the block on a fresh Builder, so any field it leaves unset keeps the builder default:
    // an empty list or null metadata.
    inline fun build(block: Builder.() -> Unit): PaymentMethodSpecs = Builder().apply(block).build()
  }

  class Builder : Message.Builder<PaymentMethodSpecs, Builder>() {
    @JvmField
    var payment_method_specs: List<PaymentMethodSpec> = emptyList()

    @JvmField
    var metadata: Metadata? = null

    fun payment_method_specs(payment_method_specs: List<PaymentMethodSpec>): Builder {
      // Lists holding null elements are rejected before they are stored; assigning the @JvmField
      // directly skips this check.
      checkElementsNotNull(payment_method_specs)
      this.payment_method_specs = payment_method_specs
      return this
    }

    fun metadata(metadata: Metadata?): Builder {
      this.metadata = metadata
      return this
    }

    /**
     * buildUnknownFields supplies the bytes added through addUnknownFields, such as those copied
     * in by newBuilder.
     */
    override fun build(): PaymentMethodSpecs = PaymentMethodSpecs(
      payment_method_specs = payment_method_specs,
      metadata = metadata,
      unknownFields = buildUnknownFields()
    )
  }
}
