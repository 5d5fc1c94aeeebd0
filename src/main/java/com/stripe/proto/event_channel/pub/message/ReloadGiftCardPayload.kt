/*
 * Holds a proto3 message with an amount, a currency string, a gift card brand and an on-behalf-of
 * string, and keeps any wire bytes it does not recognise. The companion ADAPTER turns bytes into
 * instances and instances back into bytes. Both directions skip every field that holds its default
 * value. Builder and copy make new immutable instances, and newBuilder copies an existing one,
 * unknown bytes included. The unknown bytes take part in equality, hashing and re-encoding.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every field is OMIT_IDENTITY, so 0, "" and GIFT_CARD_BRAND_INVALID are never written, and a
 * field set to its default reads back the same as a missing field.
 */
class ReloadGiftCardPayload(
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
  /**
   * Gift card brand of the card being reloaded.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 2,
  )
  @JvmField
  val gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 3,
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReloadGiftCardPayload, ReloadGiftCardPayload.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every known field and the unknown bytes, so building the result gives a payload equal
   * to this one.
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

  /**
   * The unknown bytes are compared too, so two payloads with equal known fields but different
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReloadGiftCardPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * Stores the result in the inherited hashCode field, where 0 means not yet computed; a payload
   * whose hash really is 0 is computed again on each call.
   */
  override fun hashCode(): Int {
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

  /**
   * The two string fields go through sanitize, and the unknown bytes are left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """amount=$amount"""
    result += """currency=${sanitize(currency)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "ReloadGiftCardPayload{", separator = ", ", postfix = "}")
  }

  fun copy(
    amount: Long = this.amount,
    currency: String = this.currency,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ReloadGiftCardPayload =
      ReloadGiftCardPayload(amount, currency, gift_card_brand, on_behalf_of, unknownFields)

  class Builder : Message.Builder<ReloadGiftCardPayload, Builder>() {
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

    // buildUnknownFields returns the bytes gathered through addUnknownFields, for example the ones
    // newBuilder copied.
    override fun build(): ReloadGiftCardPayload = ReloadGiftCardPayload(
      amount = amount,
      currency = currency,
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * A length-delimited proto3 adapter registered under the type URL; nested or repeated uses
     * encode it with a length prefix.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ReloadGiftCardPayload> = object : ProtoAdapter<ReloadGiftCardPayload>(
      FieldEncoding.LENGTH_DELIMITED,
      ReloadGiftCardPayload::class,
      "type.googleapis.com/com.stripe.event_channel.pub.message.ReloadGiftCardPayload",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Must apply the same skip conditions as both encode methods, or the size will not match the
      // bytes written; for example, amount = 500 alone takes 1 tag byte plus 2 varint bytes, so 3.
      override fun encodedSize(value: ReloadGiftCardPayload): Int {
        var size = value.unknownFields.size
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.currency)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(3, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.on_behalf_of)
        return size
      }

      // Writes the fields in ascending tag order and the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ReloadGiftCardPayload) {
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the calls run in the opposite order, and the output bytes
      // match the forward encoder, with the unknown bytes still at the end.
      override fun encode(writer: ReverseProtoWriter, value: ReloadGiftCardPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.gift_card_brand)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
      }

      // Each local starts at its default, so absent tags keep the defaults; if a tag repeats, the
      // last value wins.
      override fun decode(reader: ProtoReader): ReloadGiftCardPayload {
        var amount: Long = 0L
        var currency: String = ""
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            2 -> currency = ProtoAdapter.STRING.decode(reader)
            // An enum number not listed in GiftCardBrand is kept as an unknown varint under tag 3,
            // so it survives re-encoding, while gift_card_brand keeps its earlier value.
            3 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReloadGiftCardPayload(
          amount = amount,
          currency = currency,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Redacting only drops the unknown bytes, because no field here is marked redacted, so
      // amount, currency and on_behalf_of are kept as they are.
      override fun redact(value: ReloadGiftCardPayload): ReloadGiftCardPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a new Builder, where unset fields keep their defaults, then builds the payload.
     */
    inline fun build(body: Builder.() -> Unit): ReloadGiftCardPayload {
      return Builder().apply(body).build()
    }
  }
}
