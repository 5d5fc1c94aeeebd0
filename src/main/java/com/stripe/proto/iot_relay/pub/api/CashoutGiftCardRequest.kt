/*
 * Defines an immutable protobuf (proto3) request message carrying device, reader, terminal-action
 * and account identifiers, a secret ephemeral key and a gift card brand, together with its Builder
 * and its Wire ProtoAdapter. Callers create instances directly, through copy, through the Builder,
 * or through the companion build block. ADAPTER turns instances into bytes and back, and every
 * encode path writes a field only when it differs from its default ("" or
 * GIFT_CARD_BRAND_INVALID). Field tags and the default values must stay in step across the
 * constructor, Builder, encodedSize, both encode methods and decode. Bytes with unrecognised tags
 * are kept in unknownFields, so they survive a decode-then-encode round trip.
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
 * Request to cash out a gift card.
 */
public class CashoutGiftCardRequest(
  device_id: String = "",
  stripe_ephemeral_key: String = "",
  terminal_action_id: String = "",
  reader_id: String = "",
  gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CashoutGiftCardRequest, CashoutGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 1 on the wire; an empty string is treated as absent, so it is never written and decodes
   * back to "".
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val device_id: String = device_id

  /**
   * Ephemeral key of the Stripe account; hidden in [toString] and cleared by redaction.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "stripeEphemeralKey",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 1,
  )
  public val stripe_ephemeral_key: String = stripe_ephemeral_key

  /**
   * Tag 3; as with the other string fields, "" is never written, so an explicit empty value cannot
   * be told apart from a missing one.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terminalActionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val terminal_action_id: String = terminal_action_id

  /**
   * Tag 4, encoded and decoded as a plain string like tags 1, 3 and 6.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "readerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val reader_id: String = reader_id

  /**
   * The brand of the gift card being cashed out.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    jsonName = "giftCardBrand",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val gift_card_brand: GiftCardBrand = gift_card_brand

  /**
   * Tag 6, the highest tag, so the reverse encoder writes it first among the known fields.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "onBehalfOf",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val on_behalf_of: String = on_behalf_of

  /**
   * Copies every field and the retained unknown bytes, so calling build() on the result gives a
   * message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.stripe_ephemeral_key = stripe_ephemeral_key
    builder.terminal_action_id = terminal_action_id
    builder.reader_id = reader_id
    builder.gift_card_brand = gift_card_brand
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are part of equality, so two messages with the same known fields but different
   * unrecognised data are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashoutGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (terminal_action_id != other.terminal_action_id) return false
    if (reader_id != other.reader_id) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
   * message whose hash really works out to 0 is recomputed on every call. Each field is folded in
   * with a multiplier of 37, starting from the unknown fields' hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + stripe_ephemeral_key.hashCode()
      result = result * 37 + terminal_action_id.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + gift_card_brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The ephemeral key is always masked, whatever its value, while the other strings go through
   * sanitize and the brand is printed through its own toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=██"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "CashoutGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(reader_id = "r") changes only reader_id
   * and keeps the unknown bytes.
   */
  public fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    terminal_action_id: String = this.terminal_action_id,
    reader_id: String = this.reader_id,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): CashoutGiftCardRequest = CashoutGiftCardRequest(device_id, stripe_ephemeral_key,
      terminal_action_id, reader_id, gift_card_brand, on_behalf_of, unknownFields)

  /**
   * Mutable counterpart of the message; its field defaults match the constructor defaults, so an
   * untouched Builder builds the same message as the no-argument constructor.
   */
  public class Builder : Message.Builder<CashoutGiftCardRequest, Builder>() {
    @JvmField
    public var device_id: String = ""

    @JvmField
    public var stripe_ephemeral_key: String = ""

    @JvmField
    public var terminal_action_id: String = ""

    @JvmField
    public var reader_id: String = ""

    @JvmField
    public var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID

    @JvmField
    public var on_behalf_of: String = ""

    public fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    public fun stripe_ephemeral_key(stripe_ephemeral_key: String): Builder {
      this.stripe_ephemeral_key = stripe_ephemeral_key
      return this
    }

    public fun terminal_action_id(terminal_action_id: String): Builder {
      this.terminal_action_id = terminal_action_id
      return this
    }

    public fun reader_id(reader_id: String): Builder {
      this.reader_id = reader_id
      return this
    }

    public fun gift_card_brand(gift_card_brand: GiftCardBrand): Builder {
      this.gift_card_brand = gift_card_brand
      return this
    }

    public fun on_behalf_of(on_behalf_of: String): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    // Unknown bytes come from buildUnknownFields, which holds whatever newBuilder added through
    // addUnknownFields.
    public override fun build(): CashoutGiftCardRequest = CashoutGiftCardRequest(
      device_id = device_id,
      stripe_ephemeral_key = stripe_ephemeral_key,
      terminal_action_id = terminal_action_id,
      reader_id = reader_id,
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Length-delimited proto3 adapter whose type URL and schema path identify the message; the
     * same object does sizing, both encode directions, decode and redaction.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CashoutGiftCardRequest> = object :
        ProtoAdapter<CashoutGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashoutGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CashoutGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must apply exactly the same skip conditions as encode, or the length prefix written by an
      // enclosing message would not match the bytes. For example, device_id "abc" adds 5 bytes:
      // one key byte (tag 1, wire type 2), one length byte and three data bytes.
      public override fun encodedSize(`value`: CashoutGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        }
        if (value.stripe_ephemeral_key != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
        }
        if (value.terminal_action_id != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
        }
        if (value.reader_id != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.reader_id)
        }
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) {
          size += GiftCardBrand.ADAPTER.encodedSizeWithTag(5, value.gift_card_brand)
        }
        if (value.on_behalf_of != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.on_behalf_of)
        }
        return size
      }

      // Writes the known fields in ascending tag order and then appends the retained unknown bytes
      // unchanged.
      public override fun encode(writer: ProtoWriter, `value`: CashoutGiftCardRequest): Unit {
        if (value.device_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        }
        if (value.stripe_ephemeral_key != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        }
        if (value.terminal_action_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        }
        if (value.reader_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        }
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) {
          GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        }
        if (value.on_behalf_of != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        }
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
      // order: unknown bytes first, then tags 6 down to 1. The finished bytes therefore match the
      // forward encoder's output.
      public override fun encode(writer: ReverseProtoWriter, `value`: CashoutGiftCardRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        }
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) {
          GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        }
        if (value.reader_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        }
        if (value.terminal_action_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        }
        if (value.stripe_ephemeral_key != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        }
        if (value.device_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        }
      }

      // Every local starts at its default, so any tag missing from the input keeps the identity
      // value. A tag that appears more than once is simply assigned again, so the last occurrence
      // wins.
      public override fun decode(reader: ProtoReader): CashoutGiftCardRequest {
        var device_id: String = ""
        var stripe_ephemeral_key: String = ""
        var terminal_action_id: String = ""
        var reader_id: String = ""
        var gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID
        var on_behalf_of: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
            3 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
            4 -> reader_id = ProtoAdapter.STRING.decode(reader)
            // Unrecognised enum values are kept as unknown varint fields.
            5 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is stored under tag 5 as a varint, so re-encoding the message still
              // emits it, while gift_card_brand stays GIFT_CARD_BRAND_INVALID.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashoutGiftCardRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          terminal_action_id = terminal_action_id,
          reader_id = reader_id,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the key emptied and the unknown bytes dropped; all other fields are
      // kept. Because the key is now "", encoding the redacted copy leaves out tag 2 entirely.
      public override fun redact(`value`: CashoutGiftCardRequest): CashoutGiftCardRequest =
          value.copy(
        stripe_ephemeral_key = "",
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version of the message class.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block against a fresh Builder and then builds, e.g. build { reader_id = "r" } gives
     * a message whose other fields keep their defaults.
     */
    public inline fun build(block: Builder.() -> Unit): CashoutGiftCardRequest =
        Builder().apply(block).build()
  }
}
