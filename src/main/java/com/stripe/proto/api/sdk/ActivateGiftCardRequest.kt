/*
 * Holds a four-field proto3 request as an immutable message and moves it to and from the protobuf
 * wire format through the companion ADAPTER. An instance comes from the constructor, from copy, or
 * from filling a Builder and calling build, and newBuilder goes the other way so a message can be
 * edited and rebuilt. ADAPTER writes only fields that differ from their defaults, and decode fills
 * any absent field with that same default, so a default value and a missing field read back the
 * same. Bytes for tags not declared here travel in unknownFields and are written back unchanged.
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

 /**
  * Every field is labelled OMIT_IDENTITY, so its default (0L, an empty string,
  * GIFT_CARD_BRAND_INVALID) counts as not set and is never put on the wire.
  */
 class ActivateGiftCardRequest(
        @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val amount: Long = 0L,
        @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val currency: String = "",
        @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.api.sdk.GiftCardBrand#ADAPTER",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
        @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "onBehalfOf",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val on_behalf_of: String = "",
        unknownFields: ByteString = ByteString.EMPTY
) : Message<ActivateGiftCardRequest, ActivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.amount = amount
        builder.currency = currency
        builder.brand = brand
        builder.on_behalf_of = on_behalf_of
        // Copying the unknown bytes lets a message edited through the builder and rebuilt keep the
        // tags it could not parse.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivateGiftCardRequest) return false
        // unknownFields count toward equality, so two requests with the same four values differ if
        // only one was decoded with extra tags.
        if (unknownFields != other.unknownFields) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (brand != other.brand) return false
        if (on_behalf_of != other.on_behalf_of) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that works
        // out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + brand.hashCode()
            result = result * 37 + on_behalf_of.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """amount=$amount"""
        result += """currency=${sanitize(currency)}"""
        result += """brand=$brand"""
        result += """on_behalf_of=${sanitize(on_behalf_of)}"""
        return result.joinToString(prefix = "ActivateGiftCardRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        amount: Long = this.amount,
        currency: String = this.currency,
        brand: GiftCardBrand = this.brand,
        on_behalf_of: String = this.on_behalf_of,
        unknownFields: ByteString = this.unknownFields
    ): ActivateGiftCardRequest = ActivateGiftCardRequest(amount, currency, brand, on_behalf_of,
            unknownFields)

    /**
     * Mutable counterpart used by newBuilder and the build(body) helper; its field defaults match
     * the constructor's.
     */
    class Builder : Message.Builder<ActivateGiftCardRequest, Builder>() {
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

        override fun build(): ActivateGiftCardRequest = ActivateGiftCardRequest(
            amount = amount,
            currency = currency,
            brand = brand,
            on_behalf_of = on_behalf_of,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivateGiftCardRequest> = object :
                ProtoAdapter<ActivateGiftCardRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ActivateGiftCardRequest::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.ActivateGiftCardRequest", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
            override fun encodedSize(value: ActivateGiftCardRequest): Int {
                var size = value.unknownFields.size
                // For amount = 500 this adds 3 bytes: one key byte for tag 1 and two varint bytes,
                // since 500 is at least 128 but under 16384; a negative amount takes ten varint
                // bytes. These checks must mirror both encode methods or the size will not match
                // the bytes written.
                if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
                if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size += GiftCardBrand.ADAPTER.encodedSizeWithTag(3, value.brand)
                if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.on_behalf_of)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ActivateGiftCardRequest) {
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.brand)
                if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.on_behalf_of)
                // Unknown bytes follow the known fields, so a decoded message re-encodes with its
                // extra tags kept.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so writing unknown bytes first and
            // then tags 4 down to 1 gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.on_behalf_of)
                if (value.brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 3, value.brand)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
            }

            override fun decode(reader: ProtoReader): ActivateGiftCardRequest {
                // Locals start at the defaults, so a tag that never appears leaves its field at
                // the default, and a tag seen twice keeps the last value read.
                var amount: Long = 0L
                var currency: String = ""
                var brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
                var on_behalf_of: String = ""
                // forEachTag runs the block once per tag and returns the bytes gathered by
                // readUnknownField and addUnknownField as the unknown-field ByteString.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> amount = ProtoAdapter.INT64.decode(reader)
                    2 -> currency = ProtoAdapter.STRING.decode(reader)
                    3 -> try {
                        brand = GiftCardBrand.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                    }
                    4 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                } }
                return ActivateGiftCardRequest(
                    amount = amount,
                    currency = currency,
                    brand = brand,
                    on_behalf_of = on_behalf_of,
                    unknownFields = unknownFields
                )
            }

            // Redacting drops only the unknown bytes; all four fields, on_behalf_of included, are
            // kept as they are.
            override fun redact(value: ActivateGiftCardRequest): ActivateGiftCardRequest = value.copy(
            unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Lets callers write build { amount = 500; currency = "usd" } with the Builder as
         * receiver; fields left unset keep their defaults.
         */
        fun build(body: Builder.() -> Unit): ActivateGiftCardRequest {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
