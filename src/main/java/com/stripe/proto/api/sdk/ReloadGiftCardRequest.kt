/*
 * Holds a gift card reload request (amount, currency, brand, on_behalf_of) as an immutable proto3
 * message, with a mutable Builder to assemble one and a companion ProtoAdapter that converts it to
 * and from the protobuf wire format. Each field treats its identity default (0L, empty string,
 * GIFT_CARD_BRAND_INVALID) as unset, and the adapter's size, encode and decode steps all skip or
 * restore those defaults the same way, so a default field costs no bytes. Bytes for tags not known
 * here are kept in unknownFields and carried through newBuilder, copy, equals, hashCode and
 * re-encoding, while redact drops them.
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
import kotlin.jvm.JvmField
import okio.ByteString

class ReloadGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val amount: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val currency: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.api.sdk.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  @JvmField
  val brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "onBehalfOf",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReloadGiftCardRequest,
    ReloadGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field plus the retained unknown bytes, so calling build() on an unchanged builder
   * gives an instance equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.amount = amount
    builder.currency = currency
    builder.brand = brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReloadGiftCardRequest) return false
    // Unknown bytes count toward equality, so two requests with the same four fields but different
    // unread extra bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (brand != other.brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field inherited from Message, where 0 means not yet computed; a value
    // whose real hash is 0 is recomputed on every call but always yields the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with factor 37 in declaration order; with empty unknown bytes
      // (hash h) and amount 500, this step gives h * 37 + 500.
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """amount=$amount"""
    // String fields go through Wire's sanitize before joining, so their text is escaped inside the
    // braced, comma-separated output.
    result += """currency=${sanitize(currency)}"""
    result += """brand=$brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "ReloadGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Fields not passed keep their current values, including unknownFields; redact relies on this to
   * clear only the unknown bytes.
   */
  fun copy(
    amount: Long = this.amount,
    currency: String = this.currency,
    brand: GiftCardBrand = this.brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): ReloadGiftCardRequest = ReloadGiftCardRequest(amount, currency, brand, on_behalf_of,
      unknownFields)

  /**
   * Builder fields start at the same identity defaults as the constructor, so any field left unset
   * is omitted when the built message is encoded.
   */
  class Builder : Message.Builder<ReloadGiftCardRequest, Builder>() {
    @JvmField
    var amount: Long = 0L

    @JvmField
    var currency: String = ""

    @JvmField
    var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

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

    fun brand(brand: GiftCardBrand): Builder {
      this.brand = brand
      return this
    }

    fun on_behalf_of(on_behalf_of: String): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    // buildUnknownFields returns the bytes gathered through addUnknownFields, such as those copied
    // in by newBuilder.
    override fun build(): ReloadGiftCardRequest = ReloadGiftCardRequest(
      amount = amount,
      currency = currency,
      brand = brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReloadGiftCardRequest> = object :
        ProtoAdapter<ReloadGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReloadGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ReloadGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Must match encode exactly, counting a field only when it differs from its default; for
      // amount 500 alone, the tag-1 key takes 1 byte and 500 as a varint takes 2, giving 3 plus
      // any unknown bytes.
      override fun encodedSize(value: ReloadGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(3, value.brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.on_behalf_of)
        return size
      }

      // Writes tags 1 to 4 in ascending order and appends the retained unknown bytes after them.
      override fun encode(writer: ProtoWriter, value: ReloadGiftCardRequest) {
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so the steps run in the reverse order of
      // the forward encode (unknown bytes first, then tags 4 down to 1) to produce the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: ReloadGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.on_behalf_of)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.brand)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
      }

      // Locals start at the defaults, so a field missing from the input keeps its default, and a
      // repeated tag overwrites the earlier value; forEachTag returns the unknown bytes collected
      // during the loop.
      override fun decode(reader: ProtoReader): ReloadGiftCardRequest {
        var amount: Long = 0L
        var currency: String = ""
        var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            2 -> currency = ProtoAdapter.STRING.decode(reader)
            // When the number has no GiftCardBrand constant, brand keeps whatever it held before,
            // which is the default unless an earlier tag 3 set it.
            3 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized brand values are preserved as unknown fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReloadGiftCardRequest(
          amount = amount,
          currency = currency,
          brand = brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; amount, currency, brand and on_behalf_of pass through
      // unchanged.
      override fun redact(value: ReloadGiftCardRequest): ReloadGiftCardRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder and then builds it, e.g. build { amount = 500; currency = "usd"
     * } leaves brand and on_behalf_of at their defaults.
     */
    inline fun build(body: ReloadGiftCardRequest.Builder.() -> Unit): ReloadGiftCardRequest =
        ReloadGiftCardRequest.Builder().apply(body).build()
  }
}
