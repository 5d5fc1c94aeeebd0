/*
 * Holds a gift-card activation request as an immutable proto3 message: device, reader and action
 * identifiers, an amount with currency, a card brand, an on-behalf-of value and an ephemeral key.
 * Callers create instances with the constructor, copy, the Builder or the companion build block.
 * ADAPTER then sizes, encodes, decodes and redacts them. Every field has a default (empty string,
 * 0L or GIFT_CARD_BRAND_INVALID) that is never written, so a default value and an absent field
 * decode to the same message. Unlisted tags and unrecognized brand numbers are kept in
 * unknownFields and written back out on encode.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.event_channel.pub.message.GiftCardBrand
import okio.ByteString

/**
 * Field tags run 1 to 5 and then 7 to 9, with no field for tag 6. A tag-6 value met by decode
 * therefore lands in unknownFields. stripe_ephemeral_key is the one field marked redacted, and
 * that drives its mask in toString and its clearing in redact.
 */
class ActivateGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0,
  )
  @JvmField
  val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "stripeEphemeralKey",
    schemaIndex = 1,
    redacted = true
  )
  @JvmField
  val stripe_ephemeral_key: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "terminalActionId",
    schemaIndex = 2,
  )
  @JvmField
  val terminal_action_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val amount: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val currency: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerId",
    schemaIndex = 5,
  )
  @JvmField
  val reader_id: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 6,
  )
  @JvmField
  val gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 7,
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivateGiftCardRequest, ActivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  // Copies every field and the unknown bytes into a fresh Builder, so calling build() on an
  // untouched result gives a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.stripe_ephemeral_key = stripe_ephemeral_key
    builder.terminal_action_id = terminal_action_id
    builder.amount = amount
    builder.currency = currency
    builder.reader_id = reader_id
    builder.gift_card_brand = gift_card_brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares unknownFields first and then each field in declaration order. Two messages with
  // identical fields but different unknown bytes are unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (terminal_action_id != other.terminal_action_id) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (reader_id != other.reader_id) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  // Caches the result in the inherited hashCode field, and 0 means "not computed yet", so a
  // message whose hash truly is 0 is recomputed on each call. Caching holds because every field is
  // a val. The fold starts from the unknownFields hash and then applies result*37 + fieldHash per
  // field; for example, with an unknown hash of 0 and two fields hashing 1 and 2, it gives
  // (0*37+1)*37+2 = 39.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + stripe_ephemeral_key.hashCode()
      result = result * 37 + terminal_action_id.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + gift_card_brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  // Strings pass through sanitize. The ephemeral key is always shown as a fixed mask, whatever its
  // value. The amount and brand print as they are, and unknownFields are not listed at all.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=██"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    result += """amount=$amount"""
    result += """currency=${sanitize(currency)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "ActivateGiftCardRequest{", separator = ", ", postfix =
        "}")
  }

  // Each parameter defaults to the current value, so copy(amount = 500L) changes only the amount
  // and keeps the unknown bytes. redact uses this to clear exactly two things.
  fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    terminal_action_id: String = this.terminal_action_id,
    amount: Long = this.amount,
    currency: String = this.currency,
    reader_id: String = this.reader_id,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ActivateGiftCardRequest = ActivateGiftCardRequest(
    device_id = device_id,
    stripe_ephemeral_key = stripe_ephemeral_key,
    terminal_action_id = terminal_action_id,
    amount = amount,
    currency = currency,
    reader_id = reader_id,
    gift_card_brand = gift_card_brand,
    on_behalf_of = on_behalf_of,
    unknownFields = unknownFields
  )

  // Mutable counterpart with the same defaults as the constructor. Fields can be set directly or
  // through chained setters that return this. Changes to a Builder never affect the message it
  // came from.
  class Builder : Message.Builder<ActivateGiftCardRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    @JvmField
    var stripe_ephemeral_key: String = ""

    @JvmField
    var terminal_action_id: String = ""

    // Zero counts as unset and is omitted on encode. A negative amount is still written and, as an
    // INT64 varint, takes ten bytes.
    @JvmField
    var amount: Long = 0L

    @JvmField
    var currency: String = ""

    @JvmField
    var reader_id: String = ""

    // Starts at GIFT_CARD_BRAND_INVALID, the value the adapter treats as absent and never encodes.
    @JvmField
    var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    var on_behalf_of: String = ""

    fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    fun stripe_ephemeral_key(stripe_ephemeral_key: String): Builder {
      this.stripe_ephemeral_key = stripe_ephemeral_key
      return this
    }

    fun terminal_action_id(terminal_action_id: String): Builder {
      this.terminal_action_id = terminal_action_id
      return this
    }

    fun amount(amount: Long): Builder {
      this.amount = amount
      return this
    }

    fun currency(currency: String): Builder {
      this.currency = currency
      return this
    }

    fun reader_id(reader_id: String): Builder {
      this.reader_id = reader_id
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

    // The unknown bytes come from buildUnknownFields, which holds whatever addUnknownFields
    // collected, such as the bytes newBuilder copied in.
    override fun build(): ActivateGiftCardRequest = ActivateGiftCardRequest(
      device_id = device_id,
      stripe_ephemeral_key = stripe_ephemeral_key,
      terminal_action_id = terminal_action_id,
      amount = amount,
      currency = currency,
      reader_id = reader_id,
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * Length-delimited proto3 adapter bound to this class, its type URL and its source path. The
     * Message constructor receives it, so the base class's serialization runs through the
     * overrides below.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ActivateGiftCardRequest> = object : ProtoAdapter<ActivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActivateGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ActivateGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must count exactly what encode writes, using the same default checks and tags, or the
      // length prefixes written around this message would be wrong. Example: a message with only
      // device_id "abc" costs 1 key byte + 1 length byte + 3 bytes = 5, plus the size of
      // unknownFields.
      override fun encodedSize(`value`: ActivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.stripe_ephemeral_key != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.currency)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(8, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9,
            value.on_behalf_of)
        return size
      }

      // Writes the fields that are present in ascending tag order, then appends unknownFields
      // unchanged, so unknown data always follows the known fields.
      override fun encode(writer: ProtoWriter, `value`: ActivateGiftCardRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.terminal_action_id)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 8, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backward. The steps therefore run in the
      // opposite order to the forward encode, and the output bytes match it: tag 1 first and
      // unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: ActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 8, value.gift_card_brand)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.reader_id)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.terminal_action_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Every local starts at its default, so a field missing from the input stays at its default.
      // If a tag repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): ActivateGiftCardRequest {
        var device_id: String = ""
        var stripe_ephemeral_key: String = ""
        var terminal_action_id: String = ""
        var amount: Long = 0L
        var currency: String = ""
        var reader_id: String = ""
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // forEachTag walks tags until the message ends and returns the bytes gathered by
        // readUnknownField and addUnknownField. Tag 6 and any other unlisted tag take the else
        // branch and are preserved there.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
            3 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
            4 -> amount = ProtoAdapter.INT64.decode(reader)
            5 -> currency = ProtoAdapter.STRING.decode(reader)
            7 -> reader_id = ProtoAdapter.STRING.decode(reader)
            // When the exception is caught, gift_card_brand keeps its default or any value decoded
            // earlier, so only the raw number carries the unrecognized brand into a re-encode.
            8 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            9 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActivateGiftCardRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          terminal_action_id = terminal_action_id,
          amount = amount,
          currency = currency,
          reader_id = reader_id,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Resets the ephemeral key to empty, so encode then omits tag 2 entirely. Also drops all
      // unknown bytes and leaves every other field unchanged.
      override fun redact(`value`: ActivateGiftCardRequest): ActivateGiftCardRequest =
          value.copy(stripe_ephemeral_key = "", unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a new Builder and builds it, e.g. ActivateGiftCardRequest.build { amount =
     * 500L; currency = "usd" } leaves every other field at its default.
     */
    inline fun build(body: Builder.() -> Unit): ActivateGiftCardRequest = Builder().apply(body).build()
  }
}
