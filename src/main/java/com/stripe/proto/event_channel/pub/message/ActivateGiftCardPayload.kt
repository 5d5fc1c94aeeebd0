/*
 * Defines an immutable proto3 message with four fields (an amount, a currency, a gift card brand
 * and an on-behalf-of string), along with a mutable Builder and a companion ADAPTER that sizes,
 * encodes, decodes and redacts it. Decoding reads each tag into a local variable and then calls
 * the constructor once. Encoding skips any field still at its default value, so a default field
 * and an absent field produce the same bytes. Bytes the adapter does not recognise are carried
 * through unknownFields, so they survive a decode, copy or newBuilder, build and re-encode round
 * trip.
 */
package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Field tags are 1, 2, 4 and 5, so any tag 3 found on the wire is not mapped to a property and is
 * kept in unknownFields instead.
 */
class ActivateGiftCardPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val amount: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val currency: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 2,
  )
  @JvmField
  val gift_card_brand: GiftCardBrand =
      GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 3,
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivateGiftCardPayload, ActivateGiftCardPayload.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes as well as the known fields, so calling build() on the result gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.amount = amount
    builder.currency = currency
    builder.gift_card_brand = gift_card_brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivateGiftCardPayload) return false
    // Retained unknown bytes count toward equality, so two messages with identical known fields
    // but different unknown payloads are not equal.
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field is inherited and caches the result, with 0 meaning not yet computed. Each
    // field is folded in with a multiplier of 37. If the real hash happens to be 0, it is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + gift_card_brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Unknown fields are left out of the text, and the two free-form strings are passed through
    // sanitize.
    val result = mutableListOf<String>()
    result += """amount=$amount"""
    result += """currency=${sanitize(currency)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "ActivateGiftCardPayload{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(amount = 5L) changes only the amount and
   * keeps the unknown bytes.
   */
  fun copy(
    amount: Long = this.amount,
    currency: String = this.currency,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ActivateGiftCardPayload = ActivateGiftCardPayload(amount, currency, gift_card_brand,
      on_behalf_of, unknownFields)

  class Builder : Message.Builder<ActivateGiftCardPayload, Builder>() {
    @JvmField
    var amount: Long = 0L

    @JvmField
    var currency: String = ""

    @JvmField
    var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    var on_behalf_of: String = ""

    fun amount(amount: Long): Builder {
      this.amount = amount
      return this
    }

    fun currency(currency: String): Builder {
      this.currency = currency
      return this
    }

    fun gift_card_brand(gift_card_brand: GiftCardBrand): Builder {
      this.gift_card_brand = gift_card_brand
      return this
    }

    fun on_behalf_of(on_behalf_of: String): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    // buildUnknownFields attaches whatever unknown bytes were added to the builder, such as those
    // copied in by newBuilder.
    override fun build(): ActivateGiftCardPayload = ActivateGiftCardPayload(
      amount = amount,
      currency = currency,
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * Uses proto3 syntax and a length-delimited encoding, which is the wire type for embedding
     * this message inside another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ActivateGiftCardPayload> = object :
        ProtoAdapter<ActivateGiftCardPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActivateGiftCardPayload::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.message.ActivateGiftCardPayload", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Must agree exactly with encode, since every field encode skips adds nothing here. For
      // example, a fully default message with no unknown bytes has size 0.
      override fun encodedSize(value: ActivateGiftCardPayload): Int {
        var size = value.unknownFields.size
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size += GiftCardBrand.ADAPTER.encodedSizeWithTag(4, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.on_behalf_of)
        return size
      }

      // Writes known fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ActivateGiftCardPayload) {
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 4, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end, so emitting unknown bytes first and tags
      // in descending order yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 4, value.gift_card_brand)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
      }

      override fun decode(reader: ProtoReader): ActivateGiftCardPayload {
        var amount: Long = 0L
        var currency: String = ""
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // forEachTag returns the unknown bytes it collected. If a known tag appears more than
        // once, the last value read overwrites the earlier ones.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            2 -> currency = ProtoAdapter.STRING.decode(reader)
            // When the number read does not match any GiftCardBrand constant, gift_card_brand
            // stays GIFT_CARD_BRAND_INVALID and the raw number is saved as a varint unknown field,
            // so re-encoding writes it back out.
            4 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActivateGiftCardPayload(
          amount = amount,
          currency = currency,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Removes only the unknown bytes. The amount, currency, brand and on_behalf_of values are
      // all kept unchanged.
      override fun redact(value: ActivateGiftCardPayload): ActivateGiftCardPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write ActivateGiftCardPayload.build { amount = 100L } instead of chaining the
     * Builder setters by hand.
     */
    inline fun build(body: Builder.() -> Unit): ActivateGiftCardPayload =
        Builder().apply(body).build()
  }
}
