/*
 * Carries a gift card brand and an on_behalf_of string as an immutable proto3 message, along with
 * unread bytes from decoding, and the companion ADAPTER sizes, writes and reads it in protobuf
 * format. Values reach an instance through the constructor, copy or the nested Builder. On decode,
 * unknown tags and brand numbers outside GiftCardBrand are kept as unknown bytes, and encode
 * writes them back, so data from newer senders passes through unchanged. Only non-default fields
 * take up space on the wire.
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

public class CheckGiftCardBalancePayload(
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
) : Message<CheckGiftCardBalancePayload, CheckGiftCardBalancePayload.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Unknown bytes are added to the builder rather than dropped, so a round trip through the
   * builder keeps them.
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
    if (other !is CheckGiftCardBalancePayload) return false
    // Unknown bytes are compared first, as raw bytes, before the two declared fields.
    if (unknownFields != other.unknownFields) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Mixes the unknown bytes and each field with a factor of 37, in declaration order; the
      // result is stored in hashCode so later calls skip this.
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
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    // Gives a string like CheckGiftCardBalancePayload{gift_card_brand=..., on_behalf_of=...};
    // unknown bytes are not shown.
    return result.joinToString(prefix = "CheckGiftCardBalancePayload{", separator = ", ", postfix =
        "}")
  }

  /**
   * Builds a new instance rather than changing this one; unknown bytes are reused unless a new
   * value is passed.
   */
  public fun copy(
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): CheckGiftCardBalancePayload = CheckGiftCardBalancePayload(gift_card_brand, on_behalf_of,
      unknownFields)

  public class Builder : Message.Builder<CheckGiftCardBalancePayload, Builder>() {
    // @JvmField exposes the builder fields directly to Java callers, next to the chained setters
    // below.
    @JvmField
    public var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    // Each setter returns the same builder, so calls can be chained before build().
    public fun gift_card_brand(gift_card_brand: GiftCardBrand): Builder = apply {
      this.gift_card_brand = gift_card_brand
    }

    public fun on_behalf_of(on_behalf_of: String): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }

    public override fun build(): CheckGiftCardBalancePayload = CheckGiftCardBalancePayload(
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CheckGiftCardBalancePayload> = object :
        ProtoAdapter<CheckGiftCardBalancePayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckGiftCardBalancePayload::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.message.CheckGiftCardBalancePayload", 
      PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Must match what encode writes, so a length prefix for this message is correct; each
      // non-default field adds a one-byte tag for tags 1 and 2 plus its value bytes.
      public override fun encodedSize(`value`: CheckGiftCardBalancePayload): Int {
        var size = value.unknownFields.size
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.on_behalf_of)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CheckGiftCardBalancePayload) {
        // A check against the default skips the field entirely, so an empty on_behalf_of costs
        // zero bytes.
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: CheckGiftCardBalancePayload): Unit {
        // Unknown bytes are written first here because this writer adds bytes from the end back,
        // leaving them last in the output.
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
      }

      public override fun decode(reader: ProtoReader): CheckGiftCardBalancePayload {
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // Locals start at the defaults, so a field missing from the input decodes to
        // GIFT_CARD_BRAND_INVALID or the empty string.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is recorded as an unknown varint under tag 1, so encode writes it
              // back even though the brand field stays at its default.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A later occurrence of tag 2 replaces any earlier value.
            2 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckGiftCardBalancePayload(
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Keeps both declared fields as they are and clears only the unknown bytes.
      public override fun redact(`value`: CheckGiftCardBalancePayload):
          CheckGiftCardBalancePayload = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Being inline, the lambda is inlined at each call site; build() on the configured Builder
     * returns the message.
     */
    public inline fun build(body: Builder.() -> Unit): CheckGiftCardBalancePayload =
        Builder().apply(body).build()
  }
}
