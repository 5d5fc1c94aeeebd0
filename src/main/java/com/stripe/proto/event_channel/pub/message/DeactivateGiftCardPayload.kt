/*
 * Defines a protobuf message naming a gift card brand and an account string, plus the Wire adapter
 * that encodes, sizes, decodes and redacts it. Both fields use proto3 identity omission: an
 * invalid brand or an empty string is never written, and decodes back to those same defaults.
 * Unrecognised tags and unknown brand numbers are kept in unknownFields and written back after the
 * known fields. Instances are immutable; changes go through copy() or the Builder.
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
 * The defaults match what decode yields when a tag is absent. So an empty on_behalf_of and a
 * missing one cannot be told apart after a round trip.
 */
public class DeactivateGiftCardPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    jsonName = "giftCardBrand",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "onBehalfOf",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeactivateGiftCardPayload, DeactivateGiftCardPayload.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries unknownFields into the builder so that build() keeps them.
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
    if (other !is DeactivateGiftCardPayload) return false
    // Retained unknown bytes take part in equality, as do both known fields.
    if (unknownFields != other.unknownFields) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * Hash is cached after first use; a real hash value of 0 is indistinguishable from "not
   * computed" and is recomputed each time.
   */
  public override fun hashCode(): Int {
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
    // Both fields are always listed; the string goes through Wire's sanitize helper before being
    // joined.
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "DeactivateGiftCardPayload{", separator = ", ", postfix =
        "}")
  }

  /**
   * Copy this [DeactivateGiftCardPayload] with optional property updates.
   */
  public fun copy(
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): DeactivateGiftCardPayload = DeactivateGiftCardPayload(gift_card_brand, on_behalf_of,
      unknownFields)

  public class Builder : Message.Builder<DeactivateGiftCardPayload, Builder>() {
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

    // buildUnknownFields collects bytes added via addUnknownFields, including those copied by
    // newBuilder.
    public override fun build(): DeactivateGiftCardPayload = DeactivateGiftCardPayload(
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeactivateGiftCardPayload> = object :
        ProtoAdapter<DeactivateGiftCardPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeactivateGiftCardPayload::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.message.DeactivateGiftCardPayload", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Each term is added only under the same test encode uses, or the length prefix would not
      // match the bytes written. For example, on_behalf_of "abc" with the default brand gives 5: a
      // key byte, a length byte, and three bytes of text.
      public override fun encodedSize(`value`: DeactivateGiftCardPayload): Int {
        var size = value.unknownFields.size
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.on_behalf_of)
        return size
      }

      // Known fields go out in tag order; unknown bytes follow them.
      public override fun encode(writer: ProtoWriter, `value`: DeactivateGiftCardPayload) {
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode, in reverse step order, because the reverse writer prepends
      // each write.
      public override fun encode(writer: ReverseProtoWriter, `value`: DeactivateGiftCardPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.gift_card_brand)
      }

      public override fun decode(reader: ProtoReader): DeactivateGiftCardPayload {
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A brand number GiftCardBrand does not know is kept as an unknown varint under tag 1,
            // and the brand stays at its default.
            1 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 repeats, the last value read wins, since each read overwrites the variable.
            2 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeactivateGiftCardPayload(
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; the brand and the on_behalf_of string are kept as they are.
      public override fun redact(`value`: DeactivateGiftCardPayload): DeactivateGiftCardPayload =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * DSL-style builder: body configures a new Builder, whose build() result is returned.
     */
    public fun build(body: Builder.() -> Unit): DeactivateGiftCardPayload {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
