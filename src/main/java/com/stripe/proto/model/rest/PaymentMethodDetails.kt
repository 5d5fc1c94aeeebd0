/*
 * Models how a charge was paid as two optional nested CardPresent messages under tags 1 and 2,
 * both handled by the same CardPresent.ADAPTER. The outer ADAPTER hands each known tag to the
 * nested adapter and keeps every other tag as unknown bytes; encoding writes the same fields back
 * out in tag order. The immutable messages change only through copy, or through newBuilder
 * followed by build. Equality and hashing cover both fields plus the unknown bytes. Redaction
 * descends into each present CardPresent and empties the unknown bytes at both levels.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// How a charge was paid: card present or Interac present, each with the EMV authorization data.
public class PaymentMethodDetails(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.model.rest.PaymentMethodDetails\$CardPresent#ADAPTER")
  @JvmField
  public val card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.model.rest.PaymentMethodDetails\$CardPresent#ADAPTER")
  @JvmField
  public val interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentMethodDetails, PaymentMethodDetails.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes into a fresh builder, so newBuilder().build() gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.card_present = card_present
    builder.interac_present = interac_present
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentMethodDetails) return false
    if (unknownFields != other.unknownFields) return false
    if (card_present != other.card_present) return false
    if (interac_present != other.interac_present) return false
    return true
  }

  /**
   * Computed once and cached in the inherited hashCode field, where zero stands for not yet
   * computed. Each step multiplies by 37 and adds the next field's hash, using 0 for an absent
   * field, in the same field order as equals.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (card_present?.hashCode() ?: 0)
      result = result * 37 + (interac_present?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear. A message with just card_present prints as
   * PaymentMethodDetails{card_present=CardPresent{emv_auth_data=abc}}, and unknown bytes are never
   * shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (card_present != null) result += "card_present=$card_present"
    if (interac_present != null) result += "interac_present=$interac_present"
    return result.joinToString(prefix = "PaymentMethodDetails{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, so copy(card_present = null) clears just
   * that field.
   */
  public fun copy(
    card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = this.card_present,
    interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = this.interac_present,
    unknownFields: ByteString = this.unknownFields,
  ): PaymentMethodDetails = PaymentMethodDetails(card_present, interac_present, unknownFields)

  /**
   * A mutable holder whose fields start null. Each setter returns the builder for chaining, and
   * build() reads the fields as they are at that moment.
   */
  public class Builder : Message.Builder<PaymentMethodDetails, Builder>() {
    @JvmField
    public var card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null

    public fun card_present(card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent?): Builder {
      this.card_present = card_present
      return this
    }

    @JvmField
    public var interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null

    public fun interac_present(interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent?): Builder {
      this.interac_present = interac_present
      return this
    }

    // buildUnknownFields() supplies whatever unknown bytes were added, such as those copied in by
    // newBuilder.
    override fun build(): PaymentMethodDetails = PaymentMethodDetails(
      card_present = card_present,
      interac_present = interac_present,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentMethodDetails> = object : ProtoAdapter<PaymentMethodDetails>(
      FieldEncoding.LENGTH_DELIMITED,
      PaymentMethodDetails::class,
      "type.googleapis.com/com.stripe.proto.model.rest.PaymentMethodDetails",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Null fields add nothing, because encodedSizeWithTag returns 0 for null. For example, a
      // card_present holding only emv_auth_data "abc" is 5 bytes inside (key, length and three
      // chars). Wrapped under tag 1 with its own key and length byte, it becomes 7.
      override fun encodedSize(`value`: PaymentMethodDetails): Int {
        var size = value.unknownFields.size
        size += com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
        size += com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodedSizeWithTag(2, value.interac_present)
        return size
      }

      // Fields go out in tag order with unknown bytes last, matching what encodedSize counts.
      override fun encode(writer: ProtoWriter, `value`: PaymentMethodDetails) {
        if (value.card_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
        if (value.interac_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 2, value.interac_present)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so it writes unknown bytes first, then tag 2, then
      // tag 1. The final output ends up in the same order as the forward encoder's.
      override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethodDetails) {
        writer.writeBytes(value.unknownFields)
        if (value.interac_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 2, value.interac_present)
        if (value.card_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
      }

      // Both fields start null and stay null when their tags are absent. If a tag repeats, the
      // later occurrence replaces the earlier one rather than merging with it.
      override fun decode(reader: ProtoReader): PaymentMethodDetails {
        var card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null
        var interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> card_present = com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.decode(reader)
            2 -> interac_present = com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentMethodDetails(
          card_present = card_present,
          interac_present = interac_present,
          unknownFields = unknownFields,
        )
      }

      // Each present CardPresent passes through its adapter's redact, absent ones stay null, and
      // the outer unknown bytes are dropped.
      override fun redact(`value`: PaymentMethodDetails): PaymentMethodDetails = value.copy(
        card_present = value.card_present?.let(com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER::redact),
        interac_present = value.interac_present?.let(com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  /**
   * Carries one optional string, emv_auth_data, under tag 1 plus unknown bytes. Both outer fields
   * here, and the payment details inside SetupIntent, use this type and its ADAPTER.
   */
  public class CardPresent(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    public val emv_auth_data: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CardPresent, CardPresent.Builder>(ADAPTER, unknownFields) {
    /**
     * As in the outer class, the builder gets the field and the unknown bytes, so a rebuilt
     * message compares equal.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.emv_auth_data = emv_auth_data
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CardPresent) return false
      if (unknownFields != other.unknownFields) return false
      if (emv_auth_data != other.emv_auth_data) return false
      return true
    }

    /**
     * Cached like the outer hash: the unknown bytes' hash times 37, plus the string's hash or plus
     * 0 when emv_auth_data is null.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (emv_auth_data?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * When present, the string is printed in full.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (emv_auth_data != null) result += "emv_auth_data=$emv_auth_data"
      return result.joinToString(prefix = "CardPresent{", separator = ", ", postfix = "}")
    }

    public fun copy(
      emv_auth_data: String? = this.emv_auth_data,
      unknownFields: ByteString = this.unknownFields,
    ): CardPresent = CardPresent(emv_auth_data, unknownFields)

    public class Builder : Message.Builder<CardPresent, Builder>() {
      @JvmField
      public var emv_auth_data: String? = null

      public fun emv_auth_data(emv_auth_data: String?): Builder {
        this.emv_auth_data = emv_auth_data
        return this
      }

      override fun build(): CardPresent = CardPresent(
        emv_auth_data = emv_auth_data,
        unknownFields = buildUnknownFields(),
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<CardPresent> = object : ProtoAdapter<CardPresent>(
        FieldEncoding.LENGTH_DELIMITED,
        CardPresent::class,
        "type.googleapis.com/com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent",
        Syntax.PROTO_3,
        null,
        null
      ) {
        // A null string adds 0. For "abc" the size is one key byte, one length byte and three
        // UTF-8 bytes, 5 in all.
        override fun encodedSize(`value`: CardPresent): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.emv_auth_data)
          return size
        }

        // A null string writes nothing, so null and absent look the same on the wire.
        override fun encode(writer: ProtoWriter, `value`: CardPresent) {
          if (value.emv_auth_data != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.emv_auth_data)
          writer.writeBytes(value.unknownFields)
        }

        // Unknown bytes go first because the reverse writer prepends; the result still has tag 1
        // before the unknown bytes.
        override fun encode(writer: ReverseProtoWriter, `value`: CardPresent) {
          writer.writeBytes(value.unknownFields)
          if (value.emv_auth_data != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.emv_auth_data)
        }

        // Without tag 1 the string stays null, and a repeated tag 1 keeps the last value.
        override fun decode(reader: ProtoReader): CardPresent {
          var emv_auth_data: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> emv_auth_data = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CardPresent(
            emv_auth_data = emv_auth_data,
            unknownFields = unknownFields,
          )
        }

        // Only the unknown bytes are cleared; emv_auth_data is copied across unchanged.
        override fun redact(`value`: CardPresent): CardPresent = value.copy(
          unknownFields = ByteString.EMPTY,
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
