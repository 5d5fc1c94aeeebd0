/*
 * Describes a request to deactivate a gift card as an immutable proto3 message. It holds a brand
 * enum and an on_behalf_of string, plus the bytes of any unrecognised tags. Both fields follow
 * identity rules: GIFT_CARD_BRAND_INVALID and the empty string are the defaults, encodedSize and
 * both encode methods skip them, and decode leaves them in place when a tag is absent. The
 * companion ADAPTER converts to and from bytes, while Builder and copy create new instances. The
 * hash is cached in the base message after first use.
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

@Suppress("UNCHECKED_CAST")
public class DeactivateGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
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
) : Message<DeactivateGiftCardRequest, DeactivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries both fields and the unknown bytes into a new Builder, so an unmodified rebuild equals
   * this message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.brand = brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality. A brand number that decode could not map is kept as an
   * unknown field, so it can make two otherwise equal requests compare unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeactivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * A stored 0 marks the cache as empty. Neither field can be null here, so each one contributes
   * its own hash, multiplied in with 37 after the unknown bytes.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Both fields are printed even at their defaults, unlike the null checks used for optional
   * message fields. The string is passed through sanitize before it is printed.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brand=$brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "DeactivateGiftCardRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    brand: GiftCardBrand = this.brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): DeactivateGiftCardRequest = DeactivateGiftCardRequest(brand, on_behalf_of, unknownFields)

  public class Builder :
      Message.Builder<DeactivateGiftCardRequest, Builder>() {
    @JvmField
    public var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    public fun brand(brand: GiftCardBrand): Builder {
      this.brand = brand
      return this
    }

    public fun on_behalf_of(on_behalf_of: String): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    public override fun build(): DeactivateGiftCardRequest = DeactivateGiftCardRequest(brand,
        on_behalf_of, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeactivateGiftCardRequest> = object :
        ProtoAdapter<DeactivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeactivateGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.DeactivateGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Each check mirrors the encode methods. A brand of GIFT_CARD_BRAND_INVALID or an empty
      // on_behalf_of adds no bytes, so a default request with no unknown bytes has size 0.
      public override fun encodedSize(`value`: DeactivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            size += GiftCardBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.on_behalf_of)
        return size
      }

      // Writes tag 1 before tag 2, then the unknown bytes. A field at its default is left out
      // entirely, which matches what encodedSize counted.
      public override fun encode(writer: ProtoWriter, `value`: DeactivateGiftCardRequest) {
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so the unknown bytes go first and tag 1 goes last
      // to produce the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: DeactivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.on_behalf_of)
        if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
      }

      // The defaults are set first so that a missing tag decodes to the identity value. An
      // unrecognised brand number is not dropped: it is stored as a varint unknown field under tag
      // 1 while brand stays at its default, so re-encoding writes the number back out among the
      // unknown bytes.
      public override fun decode(reader: ProtoReader): DeactivateGiftCardRequest {
        var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the last string read wins.
            2 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeactivateGiftCardRequest(
          brand = brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; brand and on_behalf_of are returned unchanged.
      public override fun redact(`value`: DeactivateGiftCardRequest): DeactivateGiftCardRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies body to a new Builder and then builds it. For example, build { on_behalf_of = "a" }
     * leaves brand at GIFT_CARD_BRAND_INVALID, so that field is omitted when the request is
     * encoded.
     */
    public fun build(body: Builder.() -> Unit): DeactivateGiftCardRequest =
        Builder().apply(body).build()
  }
}
