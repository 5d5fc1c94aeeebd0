/*
 * An immutable proto3 message with eight scalar and enum fields, together with its binary codec, a
 * mutable builder and copy helpers. Instances are created through the constructor, copy, the
 * Builder, or ADAPTER.decode. ADAPTER.encode turns them back into bytes. Any field left at its
 * zero value ("" for strings, 0L for amount, GIFT_CARD_BRAND_INVALID for the brand) is left off
 * the wire, and decoding an absent field gives that same zero value back. Bytes for tags this
 * class does not recognise travel in unknownFields, so a decode followed by an encode keeps them.
 * toString and redact both hide stripe_ephemeral_key.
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
import com.squareup.wire.`internal`.sanitize
import com.stripe.proto.event_channel.pub.message.GiftCardBrand
import okio.ByteString

/**
 * The tag numbers in the annotations fix each field's identity on the wire and must match the
 * encode and decode branches below. OMIT_IDENTITY marks the proto3 rule that default values are
 * not written. unknownFields holds the raw bytes of unrecognised tags so they can be written out
 * again unchanged.
 */
public class ReloadGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0,
  )
  @JvmField
  public val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    jsonName = "stripeEphemeralKey",
    schemaIndex = 1,
  )
  @JvmField
  public val stripe_ephemeral_key: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "terminalActionId",
    schemaIndex = 2,
  )
  @JvmField
  public val terminal_action_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  public val amount: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  public val currency: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerId",
    schemaIndex = 5,
  )
  @JvmField
  public val reader_id: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 6,
  )
  @JvmField
  public val gift_card_brand: GiftCardBrand =
      GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 7,
  )
  @JvmField
  public val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReloadGiftCardRequest, ReloadGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  // Copies every field, including the unknown bytes, into a fresh Builder. Calling build() on it
  // without changes gives a message equal to this one.
  public override fun newBuilder(): Builder = Builder().also {
    it.device_id = device_id
    it.stripe_ephemeral_key = stripe_ephemeral_key
    it.terminal_action_id = terminal_action_id
    it.amount = amount
    it.currency = currency
    it.reader_id = reader_id
    it.gift_card_brand = gift_card_brand
    it.on_behalf_of = on_behalf_of
    it.addUnknownFields(unknownFields)
  }

  // Compares unknownFields before the declared fields. Two requests with identical field values
  // are still unequal if one of them was decoded with extra unrecognised tags.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReloadGiftCardRequest) return false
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

  // Caches the result in the inherited hashCode field, combining the values with the usual
  // multiply-by-37 chain in declaration order. A combined value of exactly 0 is not distinguished
  // from "not yet computed", so it is recalculated on every call.
  public override fun hashCode(): Int {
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

  // Passes string fields through sanitize. stripe_ephemeral_key is always printed as a fixed mask,
  // whatever its value and even when it is empty, so the key does not appear in logs.
  // unknownFields is not printed.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=██"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    result += """amount=$amount"""
    result += """currency=${sanitize(currency)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "ReloadGiftCardRequest{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so only the named arguments change. For example,
  // copy(amount = 500L) keeps the other seven fields and the unknown bytes.
  public fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    terminal_action_id: String = this.terminal_action_id,
    amount: Long = this.amount,
    currency: String = this.currency,
    reader_id: String = this.reader_id,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ReloadGiftCardRequest = ReloadGiftCardRequest(device_id, stripe_ephemeral_key,
      terminal_action_id, amount, currency, reader_id, gift_card_brand, on_behalf_of,
      unknownFields)

  // A mutable counterpart of the message whose fields start at the same zero values as the
  // constructor. Fields can be assigned directly or set through the chaining setters.
  public class Builder : com.squareup.wire.Message.Builder<ReloadGiftCardRequest, Builder>() {
    @JvmField
    public var device_id: String = ""

    @JvmField
    public var stripe_ephemeral_key: String = ""

    @JvmField
    public var terminal_action_id: String = ""

    @JvmField
    public var amount: Long = 0L

    @JvmField
    public var currency: String = ""

    @JvmField
    public var reader_id: String = ""

    @JvmField
    public var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    // Each setter uses apply and returns this Builder, so calls can be chained before build().
    public fun device_id(device_id: String) = apply { this.device_id = device_id }

    public fun stripe_ephemeral_key(stripe_ephemeral_key: String) = apply {
      this.stripe_ephemeral_key = stripe_ephemeral_key
    }

    public fun terminal_action_id(terminal_action_id: String) = apply {
      this.terminal_action_id = terminal_action_id
    }

    public fun amount(amount: Long) = apply { this.amount = amount }

    public fun currency(currency: String) = apply { this.currency = currency }

    public fun reader_id(reader_id: String) = apply { this.reader_id = reader_id }

    public fun gift_card_brand(gift_card_brand: GiftCardBrand) = apply {
      this.gift_card_brand = gift_card_brand
    }

    public fun on_behalf_of(on_behalf_of: String) = apply { this.on_behalf_of = on_behalf_of }

    // Snapshots the current field values into a new immutable message. buildUnknownFields supplies
    // any bytes added through addUnknownFields, such as those copied in by newBuilder.
    public override fun build(): ReloadGiftCardRequest = ReloadGiftCardRequest(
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

  public companion object {
    /**
     * Uses LENGTH_DELIMITED encoding because a nested message of this type is written as a length
     * prefix followed by its bytes. The remaining constructor arguments give the type URL, the
     * proto3 syntax and the schema file path.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ReloadGiftCardRequest> = object :
        ProtoAdapter<ReloadGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReloadGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ReloadGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must skip exactly the same zero values as encode, because a writer that prefixes this
      // message with its length relies on this count. For example, currency "usd" at tag 5 adds 1
      // tag byte, 1 length byte and 3 data bytes, which is 5, while amount 0L adds nothing.
      public override fun encodedSize(`value`: ReloadGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.stripe_ephemeral_key != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.currency)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(7, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.on_behalf_of)
        return size
      }

      // Writes the fields in ascending tag order, each only when it is non-default, and appends
      // the preserved unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: ReloadGiftCardRequest): Unit {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.terminal_action_id)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 7, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards. Writing the unknown bytes
      // first and the tags in descending order therefore produces the same byte order as the
      // forward encode above.
      public override fun encode(writer: ReverseProtoWriter, `value`: ReloadGiftCardRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 7, value.gift_card_brand)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reader_id)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.terminal_action_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Each local starts at its zero value, so a tag missing from the input leaves the default in
      // place. If a tag appears twice, the later assignment overwrites the earlier one.
      public override fun decode(reader: ProtoReader): ReloadGiftCardRequest {
        var device_id: String = ""
        var stripe_ephemeral_key: String = ""
        var terminal_action_id: String = ""
        var amount: Long = 0L
        var currency: String = ""
        var reader_id: String = ""
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        // forEachTag calls the block once per field read and returns the bytes collected by
        // readUnknownField and addUnknownField as the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
            3 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
            4 -> amount = ProtoAdapter.INT64.decode(reader)
            5 -> currency = ProtoAdapter.STRING.decode(reader)
            6 -> reader_id = ProtoAdapter.STRING.decode(reader)
            // If the number is not a known GiftCardBrand, gift_card_brand stays
            // GIFT_CARD_BRAND_INVALID and the raw number is kept as an unknown VARINT field under
            // tag 7. For example, an unrecognised value of 99 is stored this way and written back
            // unchanged on the next encode.
            7 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReloadGiftCardRequest(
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

      // Blanks only stripe_ephemeral_key and drops the unknown bytes, since their contents cannot
      // be inspected. All other fields are kept as they are.
      public override fun redact(`value`: ReloadGiftCardRequest): ReloadGiftCardRequest =
          value.copy(
        stripe_ephemeral_key = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the supplied block against a new Builder and builds the result, so callers can write
     * build { amount = 500L } instead of creating and chaining a Builder themselves.
     */
    public fun build(body: Builder.() -> Unit): ReloadGiftCardRequest =
        Builder().apply(body).build()
  }
}
