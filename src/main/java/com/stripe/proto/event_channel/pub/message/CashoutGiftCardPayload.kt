/*
 * Holds a proto3 message of a gift card brand and an on_behalf_of string, plus any bytes that were
 * read but not recognised, and turns it into protobuf bytes and back through the ADAPTER in its
 * companion. Instances never change: edits go through newBuilder or copy, and Builder.build makes
 * a new message. A field holding its default (GIFT_CARD_BRAND_INVALID or the empty string) is left
 * off the wire, so after decoding a default looks the same as an absent field.
 */
package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class CashoutGiftCardPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    schemaIndex = 0,
    label = OMIT_IDENTITY,
    jsonName = "giftCardBrand"
  )
  public val gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = OMIT_IDENTITY,
    jsonName = "onBehalfOf"
  )
  public val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CashoutGiftCardPayload, CashoutGiftCardPayload.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds a new Builder with this message's values and unknown bytes, so calling build() on it
   * unchanged gives an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.gift_card_brand = gift_card_brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashoutGiftCardPayload) return false
    // Unknown bytes count toward equality, so two messages with the same fields but different
    // unread data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really works out to 0 is just recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + gift_card_brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """gift_card_brand=$gift_card_brand"""
    // The string goes through Wire's sanitize before joining, while the enum prints by its name.
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "CashoutGiftCardPayload{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps this message's value, including its unknown bytes.
   */
  public fun copy(
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): CashoutGiftCardPayload = CashoutGiftCardPayload(gift_card_brand, on_behalf_of, unknownFields)

  public class Builder : Message.Builder<CashoutGiftCardPayload, Builder>() {
    @JvmField
    public var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    public fun gift_card_brand(gift_card_brand: GiftCardBrand): Builder = apply {
      this.gift_card_brand = gift_card_brand
    }

    public fun on_behalf_of(on_behalf_of: String): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }

    // buildUnknownFields returns the bytes gathered by addUnknownFields on this builder, so they
    // carry over into the new message.
    public override fun build(): CashoutGiftCardPayload = CashoutGiftCardPayload(
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CashoutGiftCardPayload> = object :
        ProtoAdapter<CashoutGiftCardPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashoutGiftCardPayload::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.message.CashoutGiftCardPayload", 
      PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Counts the unknown bytes, plus tag-and-value sizes for non-default fields only; e.g.
      // on_behalf_of = "acct" with the default brand and no unknown bytes gives 1 tag byte + 1
      // length byte + 4 = 6.
      public override fun encodedSize(`value`: CashoutGiftCardPayload): Int {
        var size = value.unknownFields.size
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.on_behalf_of)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CashoutGiftCardPayload) {
        // Fields are written in tag order, then the unknown bytes are copied as they are at the
        // end.
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CashoutGiftCardPayload):
          Unit {
        // ReverseProtoWriter fills its buffer from the back, so the steps run opposite to the
        // forward encode to give the same byte order.
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
      }

      public override fun decode(reader: ProtoReader): CashoutGiftCardPayload {
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // forEachTag runs this block once per field read and returns the bytes kept by
        // addUnknownField and readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no GiftCardBrand constant is kept as an unknown varint instead
              // of failing, so the brand stays at its default but the number survives re-encoding.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashoutGiftCardPayload(
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so redacting only drops the unknown bytes.
      public override fun redact(`value`: CashoutGiftCardPayload): CashoutGiftCardPayload =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a new Builder and then builds; any field the body leaves unset keeps its
     * default.
     */
    public inline fun build(body: Builder.() -> Unit): CashoutGiftCardPayload = Builder().apply(body).build()
  }
}
