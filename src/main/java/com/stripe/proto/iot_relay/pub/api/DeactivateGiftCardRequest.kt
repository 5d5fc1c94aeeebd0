/*
 * Holds a proto3 request to deactivate a gift card, made of six fields. It comes with a mutable
 * Builder and a shared ADAPTER that encodes, decodes and redacts it. Instances can be created
 * through the constructor, copy, newBuilder, the Builder or the build lambda. ADAPTER leaves out
 * any field still at its default, which is an empty string or GIFT_CARD_BRAND_INVALID. On decode,
 * unrecognised tags are kept in unknownFields so they are written back out unchanged. The
 * ephemeral key is masked by toString and cleared by redact, and hashCode is cached in the
 * hashCode property inherited from Message.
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
 * Request to deactivate a gift card
 */
public class DeactivateGiftCardRequest(
  device_id: String = "",
  stripe_ephemeral_key: String = "",
  terminal_action_id: String = "",
  reader_id: String = "",
  gift_card_brand: GiftCardBrand = GiftCardBrand.GIFT_CARD_BRAND_INVALID,
  on_behalf_of: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeactivateGiftCardRequest, DeactivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * A unique identifier for the iot device.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0,
  )
  /**
   * OMIT_IDENTITY means an empty string is never written, so after a decode an unset field and an
   * explicitly empty one look the same.
   */
  @JvmField
  public val device_id: String = device_id

  /**
   * Stripe's ephemeral key; redacted from output.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "stripeEphemeralKey",
    redacted = true,
    schemaIndex = 1,
  )
  /**
   * Because it is marked redacted, toString prints a fixed mask in place of the value and
   * ADAPTER.redact replaces it with an empty string. The encode methods still write it in full.
   */
  @JvmField
  public val stripe_ephemeral_key: String = stripe_ephemeral_key

  /**
   * Unique identifier for a Stripe Terminal Action.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "terminalActionId",
    schemaIndex = 2,
  )
  @JvmField
  public val terminal_action_id: String = terminal_action_id

  /**
   * The Stripe Terminal device/reader ID
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerId",
    schemaIndex = 3,
  )
  @JvmField
  public val reader_id: String = reader_id

  /**
   * The gift card brand
   */
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.event_channel.pub.message.GiftCardBrand#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardBrand",
    schemaIndex = 4,
  )
  /**
   * GIFT_CARD_BRAND_INVALID counts as absent. Encode skips it, and decode leaves it in place when
   * tag 5 is missing or holds a number the enum does not know.
   */
  @JvmField
  public val gift_card_brand: GiftCardBrand = gift_card_brand

  /**
   * Uses tag 6, the highest tag in this message. An empty string means absent, as with the other
   * string fields.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "onBehalfOf",
    schemaIndex = 5,
  )
  @JvmField
  public val on_behalf_of: String = on_behalf_of

  /**
   * Copies every field and the retained unknown bytes into a fresh Builder. Editing the builder
   * therefore never touches this instance, and build() carries the same unknown fields forward.
   */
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

  /**
   * Compares unknownFields before the six declared fields. Two messages with identical fields but
   * different retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeactivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (terminal_action_id != other.terminal_action_id) return false
    if (reader_id != other.reader_id) return false
    if (gift_card_brand != other.gift_card_brand) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash is not yet computed. A message whose hash works out to
    // exactly 0 is therefore recomputed on every call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each step multiplies by 37 and adds the next hash, with Int overflow wrapping silently. For
    // example, unknown-bytes hash h and device_id hash d give h*37+d before reader and brand
    // values are folded in.
    result = result * 37 + device_id.hashCode()
    result = result * 37 + stripe_ephemeral_key.hashCode()
    result = result * 37 + terminal_action_id.hashCode()
    result = result * 37 + reader_id.hashCode()
    result = result * 37 + gift_card_brand.hashCode()
    result = result * 37 + on_behalf_of.hashCode()
    hashCode = result
    return result
  }

  /**
   * Strings pass through sanitize and the brand prints through its own toString. The ephemeral key
   * is always shown as the mask, and unknownFields are left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=██"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """gift_card_brand=$gift_card_brand"""
    result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    return result.joinToString(prefix = "DeactivateGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(reader_id = "r") changes only
   * reader_id. redact relies on this to clear exactly two properties.
   */
  public fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    terminal_action_id: String = this.terminal_action_id,
    reader_id: String = this.reader_id,
    gift_card_brand: GiftCardBrand = this.gift_card_brand,
    on_behalf_of: String = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): DeactivateGiftCardRequest = DeactivateGiftCardRequest(device_id, stripe_ephemeral_key, terminal_action_id, reader_id, gift_card_brand, on_behalf_of, unknownFields)

  public class Builder : Message.Builder<DeactivateGiftCardRequest, Builder>() {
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

    // buildUnknownFields supplies the bytes gathered through addUnknownFields, for example those
    // copied in by newBuilder.
    public override fun build(): DeactivateGiftCardRequest = DeactivateGiftCardRequest(
      device_id = device_id,
      stripe_ephemeral_key = stripe_ephemeral_key,
      terminal_action_id = terminal_action_id,
      reader_id = reader_id,
      gift_card_brand = gift_card_brand,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * ADAPTER is passed to the Message superclass constructor, so it must be initialised before any
   * instance is created.
   */
  public companion object {
    /**
     * An Adapter used for encoding, decoding, and redacting instances of [DeactivateGiftCardRequest].
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<DeactivateGiftCardRequest> = object : ProtoAdapter<DeactivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeactivateGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.DeactivateGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must mirror encode exactly. It counts tag-plus-value sizes only for the fields encode
      // writes, plus the raw unknown bytes, so a buffer sized from it matches what is written.
      override fun encodedSize(value: DeactivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.stripe_ephemeral_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) size += GiftCardBrand.ADAPTER.encodedSizeWithTag(5, value.gift_card_brand)
        if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.on_behalf_of)
        return size
      }

      // Writes fields in ascending tag order, skipping defaults, and appends the retained unknown
      // bytes last. This lets unrecognised fields survive a decode and re-encode.
      override fun encode(writer: ProtoWriter, value: DeactivateGiftCardRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run opposite to the
      // forward encode. The resulting bytes still come out with tag 1 first and unknown bytes
      // last.
      override fun encode(writer: ReverseProtoWriter, value: DeactivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.on_behalf_of)
        if (value.gift_card_brand != GiftCardBrand.GIFT_CARD_BRAND_INVALID) GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.gift_card_brand)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reader_id)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Each local starts at its default, so any tag that is absent leaves the default. forEachTag
      // reads until the message ends and returns the bytes recorded through readUnknownField or
      // addUnknownField. A repeated tag overwrites its earlier value, so the last one wins.
      override fun decode(reader: ProtoReader): DeactivateGiftCardRequest {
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
            // A brand number that GiftCardBrand does not define throws instead of decoding. The
            // number is stored as a varint unknown field and the brand stays INVALID. For example,
            // tag 5 holding 99 decodes to INVALID, and encode later writes 99 back among the
            // unknown bytes.
            5 -> try {
              gift_card_brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeactivateGiftCardRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          terminal_action_id = terminal_action_id,
          reader_id = reader_id,
          gift_card_brand = gift_card_brand,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Blanks the ephemeral key and drops all unknown bytes, since their contents cannot be
      // inspected for sensitive data. The other five fields are kept as they are.
      override fun redact(value: DeactivateGiftCardRequest): DeactivateGiftCardRequest = value.copy(
        stripe_ephemeral_key = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda with a fresh Builder as receiver, as in build { reader_id = "r" }. Anything
     * the lambda leaves unset keeps its default.
     */
    public fun build(body: Builder.() -> Unit): DeactivateGiftCardRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
