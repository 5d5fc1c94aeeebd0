/*
 * Holds a proto3 request to check a gift card's balance, with its device, action, reader, brand
 * and on-behalf-of values, plus the Wire adapter that sizes, encodes, decodes and redacts it.
 * Instances are immutable, so changes go through newBuilder, copy or the companion build block,
 * each of which yields a new message. The adapter writes only fields whose value differs from the
 * field's default, so a message with every field at default encodes to its unknown fields alone.
 * The ephemeral key is marked redacted: toString masks it and redact clears it. Decoding keeps
 * unrecognized tags and unknown brand numbers as unknown fields so that re-encoding carries them
 * along.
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
import java.io.IOException
import okio.ByteString

/**
 * Tag numbers fix each field's identity on the wire, so renumbering one stops this class from
 * reading or writing what peers expect; OMIT_IDENTITY marks fields that are not written while they
 * hold their default.
 */
class CheckGiftCardBalanceRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0
  )
  @JvmField
  val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "stripeEphemeralKey",
    redacted = true,
    schemaIndex = 1
  )
  @JvmField
  val stripe_ephemeral_key: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "terminalActionId",
    schemaIndex = 2
  )
  @JvmField
  val terminal_action_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerId",
    schemaIndex = 3
  )
  @JvmField
  val reader_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 4
  )
  @JvmField
  val gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 5
  )
  @JvmField
  val on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckGiftCardBalanceRequest, CheckGiftCardBalanceRequest.Builder>(ADAPTER,
    unknownFields) {
  // Copies every field and the unknown fields, so calling build() on an unchanged builder gives a
  // message equal to this one.
  override fun newBuilder(): Builder {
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

  // Unknown fields take part in equality, so two messages that differ only in bytes this class
  // does not recognize are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckGiftCardBalanceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (terminal_action_id != other.terminal_action_id) return false
    if (reader_id != other.reader_id) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  // The hash is cached in super.hashCode, with 0 meaning not yet computed. It starts from
  // unknownFields and folds in each field in declaration order, for example h = (h * 37) +
  // device_id.hashCode(). The set of fields must stay the same as the one equals compares.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + stripe_ephemeral_key.hashCode()
      result = result * 37 + terminal_action_id.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + gift_card_brand.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    // The ephemeral key is replaced by a fixed mask so its value never reaches logs, while the
    // other strings pass through sanitize.
    result += """stripe_ephemeral_key=██"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "CheckGiftCardBalanceRequest{", separator = ", ",
        postfix = "}")
  }

  // Any argument left out keeps this message's current value, and unknown fields carry over unless
  // replaced.
  fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    terminal_action_id: String = this.terminal_action_id,
    reader_id: String = this.reader_id,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): CheckGiftCardBalanceRequest = CheckGiftCardBalanceRequest(device_id, stripe_ephemeral_key,
      terminal_action_id, reader_id, gift_card_brand, on_behalf_of, unknownFields)

  // A mutable builder whose fields start at the same defaults as the message; each setter returns
  // this so that calls can be chained.
  class Builder : Message.Builder<CheckGiftCardBalanceRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    @JvmField
    var stripe_ephemeral_key: String = ""

    @JvmField
    var terminal_action_id: String = ""

    @JvmField
    var reader_id: String = ""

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

    // buildUnknownFields returns whatever bytes were added through addUnknownFields, such as those
    // copied in by newBuilder.
    override fun build(): CheckGiftCardBalanceRequest {
      return CheckGiftCardBalanceRequest(
        device_id = device_id,
        stripe_ephemeral_key = stripe_ephemeral_key,
        terminal_action_id = terminal_action_id,
        reader_id = reader_id,
        gift_card_brand = gift_card_brand,
        on_behalf_of = on_behalf_of,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    /**
     * The Message superclass uses this adapter for encoding, and it is the adapter named by the
     * field annotations; the type URL and proto path identify the schema.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CheckGiftCardBalanceRequest> = object :
        ProtoAdapter<CheckGiftCardBalanceRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CheckGiftCardBalanceRequest::class,
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CheckGiftCardBalanceRequest",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must apply the same skip conditions as both encode methods, or the computed size will not
      // match the bytes written. For example, a device_id of "abc" adds one tag byte, one length
      // byte and three data bytes, making 5.
      override fun encodedSize(value: CheckGiftCardBalanceRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.device_id)
        if (value.stripe_ephemeral_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.terminal_action_id)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.reader_id)
        // For the brand, GIFT_CARD_BRAND_INVALID plays the role that an empty string plays for the
        // text fields, so it is never written.
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            size += GiftCardBrand.ADAPTER.encodedSizeWithTag(5, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.on_behalf_of)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CheckGiftCardBalanceRequest) {
        // The forward writer emits fields in ascending tag order and appends the unknown fields
        // last.
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: CheckGiftCardBalanceRequest) {
        // The reverse writer fills its output from the end, so steps run in the opposite order.
        // Unknown fields written first land last and tag 1 written last lands first, which gives
        // the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID)
            GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CheckGiftCardBalanceRequest {
        // Locals start at their defaults, so any field absent from the input decodes to its
        // default. If a tag repeats, the last value read wins.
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
            // An enum number with no matching constant throws. The catch leaves the brand at
            // INVALID but stores the raw number as a tag 5 varint unknown field, so 99 for example
            // survives a decode and re-encode.
            5 -> try {
            gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckGiftCardBalanceRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          terminal_action_id = terminal_action_id,
          reader_id = reader_id,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Clears the ephemeral key and also drops the unknown fields, so the redacted copy keeps
      // only the known fields that are not marked redacted.
      override fun redact(value: CheckGiftCardBalanceRequest): CheckGiftCardBalanceRequest =
          value.copy(
        stripe_ephemeral_key = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder and builds the result. For example, build { reader_id =
     * "r" } gives a message with every other field at its default.
     */
    inline fun build(block: Builder.() -> Unit): CheckGiftCardBalanceRequest = Builder().apply(block)
        .build()
  }
}
