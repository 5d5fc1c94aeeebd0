/*
 * Defines an immutable proto3 message with a gift card brand under tag 1 and an on_behalf_of
 * string under tag 2, and keeps any unrecognised wire data as raw unknown-field bytes. Instances
 * come from the constructor, from copy, or from the mutable Builder, which newBuilder fills from
 * an existing message. The companion ADAPTER turns messages into bytes and back. Encoding leaves
 * out fields that hold their default value, and decoding starts from those defaults, so a field
 * that was left out reads back as the same default.
 */
package com.stripe.proto.api.sdk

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

class CheckBalanceGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 1,
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckBalanceGiftCardRequest, CheckBalanceGiftCardRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The unknown bytes are carried over too, so a message rebuilt from this builder still encodes
   * the fields this class does not know.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.brand = brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same brand and on_behalf_of but
   * different preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckBalanceGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means nothing is cached yet. Each
   * field is folded in with multiplier 37: for instance, unknown hash 1 and brand hash 2 give
   * 1*37+2 = 39 before on_behalf_of is added.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brand=$brand"""
    // The string goes through sanitize before it is joined, while the brand is printed through its
    // own toString.
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "CheckBalanceGiftCardRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    brand: GiftCardBrand = this.brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): CheckBalanceGiftCardRequest = CheckBalanceGiftCardRequest(brand, on_behalf_of, unknownFields)

  class Builder : Message.Builder<CheckBalanceGiftCardRequest, Builder>() {
    @JvmField
    var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    var on_behalf_of: String = ""

    fun brand(brand: GiftCardBrand): Builder {
      this.brand = brand
      return this
    }

    fun on_behalf_of(on_behalf_of: String): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    override fun build(): CheckBalanceGiftCardRequest =
        CheckBalanceGiftCardRequest(brand, on_behalf_of, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckBalanceGiftCardRequest> = object :
        ProtoAdapter<CheckBalanceGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckBalanceGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CheckBalanceGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // This must add up exactly what encode writes. A message with the INVALID brand and an empty
      // on_behalf_of has a size equal to its unknown bytes alone.
      override fun encodedSize(value: CheckBalanceGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
        if (value.on_behalf_of != "") size += STRING.encodedSizeWithTag(2, value.on_behalf_of)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CheckBalanceGiftCardRequest) {
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
        if (value.on_behalf_of != "") STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from back to front, so the steps run in the opposite
      // order. The finished bytes still hold tag 1, then tag 2, then the unknown fields, just as
      // the forward encode produces them.
      override fun encode(writer: ReverseProtoWriter, value: CheckBalanceGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") STRING.encodeWithTag(writer, 2, value.on_behalf_of)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
      }

      override fun decode(reader: ProtoReader): CheckBalanceGiftCardRequest {
        var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant is not dropped. It is stored as a varint
            // unknown field under tag 1, and brand stays at GIFT_CARD_BRAND_INVALID.
            1 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())}
            2 -> on_behalf_of = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckBalanceGiftCardRequest(
          brand = brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; brand and on_behalf_of pass through unchanged.
      override fun redact(value: CheckBalanceGiftCardRequest): CheckBalanceGiftCardRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The lambda runs with a fresh Builder as its receiver, so unset fields keep the Builder
     * defaults.
     */
    inline fun build(body: Builder.() -> Unit): CheckBalanceGiftCardRequest =
        Builder().apply(body).build()
  }
}
