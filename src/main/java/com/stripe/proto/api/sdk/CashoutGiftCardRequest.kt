/*
 * Models a proto3 request message with a gift card brand and an on_behalf_of string, together with
 * a Builder and a ProtoAdapter that encodes, sizes, decodes and redacts it. Each field is written
 * only when it differs from its proto3 default, which is GIFT_CARD_BRAND_INVALID or the empty
 * string. encodedSize applies the same checks, so the size it reports matches what encode writes.
 * Bytes for unrecognised tags and unrecognised brand numbers are kept in unknownFields and carried
 * through newBuilder, copy and re-encoding.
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

public class CashoutGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "onBehalfOf",
  )
  public val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CashoutGiftCardRequest, CashoutGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the preserved bytes, so an unchanged builder rebuilds an equal message.
   */
  public override fun newBuilder(): Builder = Builder().also {
      it.brand = brand
      it.on_behalf_of = on_behalf_of
      it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashoutGiftCardRequest) return false
    // Unknown bytes are compared first, and then brand and on_behalf_of must both match.
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the inherited hashCode field, where 0 means not computed. It folds in
    // unknownFields, then brand, then on_behalf_of, multiplying the running value by 37 before
    // each addition: ((u * 37) + b) * 37 + s.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brand=$brand"""
    // The string goes through sanitize before being placed between the braces and commas;
    // unknownFields are not printed.
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "CashoutGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(on_behalf_of = x) changes only that
   * field.
   */
  public fun copy(brand: GiftCardBrand = this.brand, on_behalf_of: String = this.on_behalf_of,
      unknownFields: ByteString = this.unknownFields): CashoutGiftCardRequest =
      CashoutGiftCardRequest(brand, on_behalf_of, unknownFields)

  public class Builder : Message.Builder<CashoutGiftCardRequest, Builder>() {
    // Builder fields start at the proto3 defaults, so leaving one unset means it is omitted when
    // the message is encoded.
    @JvmField
    public var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    public fun brand(brand: GiftCardBrand): Builder = apply {
      this.brand = brand
    }

    public fun on_behalf_of(on_behalf_of: String): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }

    // No checks are made: any brand, including the invalid default, and any string are accepted.
    public override fun build(): CashoutGiftCardRequest = CashoutGiftCardRequest(
      brand = brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CashoutGiftCardRequest> = object :
        ProtoAdapter<CashoutGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashoutGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CashoutGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Starts from the count of preserved bytes and adds each non-default field, including its
      // tag and, for the string, its length prefix.
      public override fun encodedSize(`value`: CashoutGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            size += GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.on_behalf_of)
        return size
      }

      // Writes tag 1, then tag 2, then appends the unknown bytes unchanged.
      public override fun encode(writer: ProtoWriter, `value`: CashoutGiftCardRequest) {
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // Builds the same layout as the forward encode, back to front. Unknown bytes are written
      // first and tag 1 last, so tag 1 ends up at the start of the output.
      public override fun encode(writer: ReverseProtoWriter, `value`: CashoutGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
      }

      public override fun decode(reader: ProtoReader): CashoutGiftCardRequest {
        var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // Each field starts at its default, so a tag missing from the input leaves the default in
        // place, and a tag seen twice keeps the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A brand number with no matching constant is stored as an unknown varint under tag
              // 1 instead of stopping the decode, so re-encoding writes it out again.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // An empty string on the wire decodes to the same value as an absent field.
            2 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashoutGiftCardRequest(
          brand = brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Keeps brand and on_behalf_of and drops only the unknown bytes.
      public override fun redact(`value`: CashoutGiftCardRequest): CashoutGiftCardRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets callers write CashoutGiftCardRequest.build { brand = ...; on_behalf_of = ... } instead
     * of chaining builder calls.
     */
    public fun build(body: Builder.() -> Unit): CashoutGiftCardRequest =
        Builder().apply(body).build()
  }
}
