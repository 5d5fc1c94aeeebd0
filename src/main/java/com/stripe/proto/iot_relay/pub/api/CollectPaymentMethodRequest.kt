/*
 * Defines one request message for the payment-method collection call, along with its builder and
 * the binary codec that reads and writes it. Callers either set fields through Builder and call
 * build(), or they construct the class directly. ADAPTER turns an instance into protobuf bytes and
 * back, and newBuilder, copy and redact each produce a new instance rather than changing the
 * current one. String and Long fields use empty or zero as "not set" and are left off the wire in
 * that state. The Boolean? and Long? fields use null for "not set", so a false or 0 value that was
 * deliberately set still reaches the receiver. Tags the decoder does not recognise are kept in
 * unknownFields, and re-encoding writes them back out.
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
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Immutable message whose constructor takes every field. Each String defaults to "" and
 * charge_amount defaults to 0, and these defaults are treated as absent when encoding. The four
 * Boolean?/Long? fields use wrapper adapters, so null means unset and a non-null false or 0 is
 * still encoded. computed_routing_priority is a plain parameter here because its property is
 * declared in the body, where it is copied.
 */
class CollectPaymentMethodRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "deviceId")
  @JvmField
  val device_id: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "stripeEphemeralKey")
  @JvmField
  val stripe_ephemeral_key: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "paymentIntentId")
  @JvmField
  val payment_intent_id: String = "",
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "chargeAmount")
  @JvmField
  val charge_amount: Long = 0L,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  @JvmField
  val currency: String = "",
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE", jsonName = "skipTipping")
  @JvmField
  val skip_tipping: Boolean? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE")
  @JvmField
  val moto: Boolean? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE", jsonName = "tipEligibleAmount")
  @JvmField
  val tip_eligible_amount: Long? = null,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "terminalActionId")
  @JvmField
  val terminal_action_id: String = "",
  @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE", jsonName = "isTipEligibleAmountSet")
  @JvmField
  val is_tip_eligible_amount_set: Boolean? = null,
  @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "readerId")
  @JvmField
  val reader_id: String = "",
  computed_routing_priority: List<RoutingPaymentMethodOptions> = emptyList(),
  @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "stripeAccount")
  @JvmField
  val stripe_account: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CollectPaymentMethodRequest, CollectPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
  // The list passed in is copied through immutableCopyOf, so later changes to the caller's list
  // cannot alter this message, and the stored list cannot be mutated through this field.
  @field:WireField(tag = 12, adapter = "com.stripe.proto.iot_relay.pub.api.RoutingPaymentMethodOptions#ADAPTER", label = WireField.Label.REPEATED, jsonName = "computedRoutingPriority")
  @JvmField
  val computed_routing_priority: List<RoutingPaymentMethodOptions> =
      immutableCopyOf("computed_routing_priority", computed_routing_priority)

  // Copies every field, including unknownFields, into a fresh Builder, so editing the builder and
  // calling build() gives a modified copy while this instance stays unchanged.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.stripe_ephemeral_key = stripe_ephemeral_key
    builder.payment_intent_id = payment_intent_id
    builder.charge_amount = charge_amount
    builder.currency = currency
    builder.skip_tipping = skip_tipping
    builder.moto = moto
    builder.tip_eligible_amount = tip_eligible_amount
    builder.terminal_action_id = terminal_action_id
    builder.is_tip_eligible_amount_set = is_tip_eligible_amount_set
    builder.reader_id = reader_id
    builder.computed_routing_priority = computed_routing_priority
    builder.stripe_account = stripe_account
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Structural equality over all thirteen fields plus unknownFields. Two requests that differ only
  // in unrecognised tags read from the wire are therefore unequal. A null wrapper field is not
  // equal to one holding false or 0.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectPaymentMethodRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (payment_intent_id != other.payment_intent_id) return false
    if (charge_amount != other.charge_amount) return false
    if (currency != other.currency) return false
    if (skip_tipping != other.skip_tipping) return false
    if (moto != other.moto) return false
    if (tip_eligible_amount != other.tip_eligible_amount) return false
    if (terminal_action_id != other.terminal_action_id) return false
    if (is_tip_eligible_amount_set != other.is_tip_eligible_amount_set) return false
    if (reader_id != other.reader_id) return false
    if (computed_routing_priority != other.computed_routing_priority) return false
    if (stripe_account != other.stripe_account) return false
    return true
  }

  // Lazily caches the result in the inherited hashCode field, where 0 means not yet computed. A
  // message whose real hash works out to 0 is recomputed on every call, but it still gets the same
  // value each time.
  override fun hashCode(): Int {
    // The fold multiplies by 37 before each field in declaration order, so reordering these lines
    // changes every hash value. A null wrapper contributes 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + stripe_ephemeral_key.hashCode()
      result = result * 37 + payment_intent_id.hashCode()
      result = result * 37 + charge_amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + (skip_tipping?.hashCode() ?: 0)
      result = result * 37 + (moto?.hashCode() ?: 0)
      result = result * 37 + (tip_eligible_amount?.hashCode() ?: 0)
      result = result * 37 + terminal_action_id.hashCode()
      result = result * 37 + (is_tip_eligible_amount_set?.hashCode() ?: 0)
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + computed_routing_priority.hashCode()
      result = result * 37 + stripe_account.hashCode()
      hashCode = result
    }
    return result
  }

  // Strings pass through sanitize, while numbers and booleans are printed as they are. Null
  // wrapper fields and an empty routing list are left out, but empty strings are still printed.
  // For example, with only currency = "usd" set, the output starts
  // CollectPaymentMethodRequest{device_id=, … and contains currency=usd.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=${sanitize(stripe_ephemeral_key)}"""
    result += """payment_intent_id=${sanitize(payment_intent_id)}"""
    result += """charge_amount=$charge_amount"""
    result += """currency=${sanitize(currency)}"""
    if (skip_tipping != null) result += """skip_tipping=$skip_tipping"""
    if (moto != null) result += """moto=$moto"""
    if (tip_eligible_amount != null) result += """tip_eligible_amount=$tip_eligible_amount"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    if (is_tip_eligible_amount_set != null) result += """is_tip_eligible_amount_set=$is_tip_eligible_amount_set"""
    result += """reader_id=${sanitize(reader_id)}"""
    if (computed_routing_priority.isNotEmpty()) result += """computed_routing_priority=$computed_routing_priority"""
    result += """stripe_account=${sanitize(stripe_account)}"""
    return result.joinToString(prefix = "CollectPaymentMethodRequest{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so a call like copy(moto = true) changes only
  // that field. The list goes back through the constructor and so is copied again.
  fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    payment_intent_id: String = this.payment_intent_id,
    charge_amount: Long = this.charge_amount,
    currency: String = this.currency,
    skip_tipping: Boolean? = this.skip_tipping,
    moto: Boolean? = this.moto,
    tip_eligible_amount: Long? = this.tip_eligible_amount,
    terminal_action_id: String = this.terminal_action_id,
    is_tip_eligible_amount_set: Boolean? = this.is_tip_eligible_amount_set,
    reader_id: String = this.reader_id,
    computed_routing_priority: List<RoutingPaymentMethodOptions> = this.computed_routing_priority,
    stripe_account: String = this.stripe_account,
    unknownFields: ByteString = this.unknownFields,
  ): CollectPaymentMethodRequest = CollectPaymentMethodRequest(device_id, stripe_ephemeral_key,
      payment_intent_id, charge_amount, currency, skip_tipping, moto, tip_eligible_amount,
      terminal_action_id, is_tip_eligible_amount_set, reader_id, computed_routing_priority,
      stripe_account, unknownFields)

  // Mutable counterpart of the message. Its fields start with the same defaults as the
  // constructor, so calling build() on an untouched builder gives an all-default request.
  class Builder : Message.Builder<CollectPaymentMethodRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    @JvmField
    var stripe_ephemeral_key: String = ""

    @JvmField
    var payment_intent_id: String = ""

    @JvmField
    var charge_amount: Long = 0L

    @JvmField
    var currency: String = ""

    // These wrapper-backed fields stay nullable in the builder as well, so leaving them untouched
    // keeps them absent rather than false or 0.
    @JvmField
    var skip_tipping: Boolean? = null

    @JvmField
    var moto: Boolean? = null

    @JvmField
    var tip_eligible_amount: Long? = null

    @JvmField
    var terminal_action_id: String = ""

    @JvmField
    var is_tip_eligible_amount_set: Boolean? = null

    @JvmField
    var reader_id: String = ""

    // This is a @JvmField, so Java or Kotlin code can assign it directly and skip the element null
    // check done by the setter below.
    @JvmField
    var computed_routing_priority: List<RoutingPaymentMethodOptions> = emptyList()

    @JvmField
    var stripe_account: String = ""

    fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    fun stripe_ephemeral_key(stripe_ephemeral_key: String): Builder {
      this.stripe_ephemeral_key = stripe_ephemeral_key
      return this
    }

    fun payment_intent_id(payment_intent_id: String): Builder {
      this.payment_intent_id = payment_intent_id
      return this
    }

    fun charge_amount(charge_amount: Long): Builder {
      this.charge_amount = charge_amount
      return this
    }

    fun currency(currency: String): Builder {
      this.currency = currency
      return this
    }

    fun skip_tipping(skip_tipping: Boolean?): Builder {
      this.skip_tipping = skip_tipping
      return this
    }

    fun moto(moto: Boolean?): Builder {
      this.moto = moto
      return this
    }

    fun tip_eligible_amount(tip_eligible_amount: Long?): Builder {
      this.tip_eligible_amount = tip_eligible_amount
      return this
    }

    fun terminal_action_id(terminal_action_id: String): Builder {
      this.terminal_action_id = terminal_action_id
      return this
    }

    fun is_tip_eligible_amount_set(is_tip_eligible_amount_set: Boolean?): Builder {
      this.is_tip_eligible_amount_set = is_tip_eligible_amount_set
      return this
    }

    fun reader_id(reader_id: String): Builder {
      this.reader_id = reader_id
      return this
    }

    // checkElementsNotNull rejects a list that contains a null element before the list is stored.
    // The list is kept by reference here and copied only when build() calls the constructor.
    fun computed_routing_priority(computed_routing_priority: List<RoutingPaymentMethodOptions>):
        Builder {
      checkElementsNotNull(computed_routing_priority)
      this.computed_routing_priority = computed_routing_priority
      return this
    }

    fun stripe_account(stripe_account: String): Builder {
      this.stripe_account = stripe_account
      return this
    }

    // Passes buildUnknownFields() so that any unknown tags added to the builder, including those
    // carried over by newBuilder(), survive into the new message.
    override fun build(): CollectPaymentMethodRequest = CollectPaymentMethodRequest(device_id,
        stripe_ephemeral_key, payment_intent_id, charge_amount, currency, skip_tipping, moto,
        tip_eligible_amount, terminal_action_id, is_tip_eligible_amount_set, reader_id,
        computed_routing_priority, stripe_account, buildUnknownFields())
  }

  companion object {
    /**
     * The codec registered for this type. LENGTH_DELIMITED is how the whole message is framed when
     * it is nested in another message. The type URL, the PROTO_3 syntax and the source path are
     * metadata for the runtime, and the null is the identity value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CollectPaymentMethodRequest> =
        object : ProtoAdapter<CollectPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CollectPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // Must add up the exact byte count that encode writes, using the same "skip when default"
      // tests; otherwise length prefixes will be wrong. For example, currency = "usd" adds 5
      // bytes: a 1-byte tag, a 1-byte length and 3 bytes of text. A charge_amount of 1000 adds 3
      // bytes: a 1-byte tag and a 2-byte varint. A negative charge_amount always takes a 10-byte
      // varint.
      override fun encodedSize(value: CollectPaymentMethodRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.stripe_ephemeral_key != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
        if (value.payment_intent_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.payment_intent_id)
        if (value.charge_amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.charge_amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.currency)
        if (value.skip_tipping != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(6,
            value.skip_tipping)
        if (value.moto != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(7, value.moto)
        if (value.tip_eligible_amount != null) size +=
            ProtoAdapter.INT64_VALUE.encodedSizeWithTag(8, value.tip_eligible_amount)
        if (value.terminal_action_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(9, value.terminal_action_id)
        if (value.is_tip_eligible_amount_set != null) size +=
            ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(10, value.is_tip_eligible_amount_set)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
            value.reader_id)
        // There is no emptiness check here. The repeated adapter contributes nothing for an empty
        // list and one tagged entry for each element otherwise.
        size += RoutingPaymentMethodOptions.ADAPTER.asRepeated().encodedSizeWithTag(12,
            value.computed_routing_priority)
        if (value.stripe_account != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(13, value.stripe_account)
        return size
      }

      // Writes the fields in ascending tag order, leaving out strings equal to "", a charge_amount
      // of 0 and null wrappers. The unknown fields are appended at the end.
      override fun encode(writer: ProtoWriter, value: CollectPaymentMethodRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.payment_intent_id)
        if (value.charge_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.charge_amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.skip_tipping != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 6,
            value.skip_tipping)
        if (value.moto != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 7, value.moto)
        if (value.tip_eligible_amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8,
            value.tip_eligible_amount)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.terminal_action_id)
        if (value.is_tip_eligible_amount_set != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer,
            10, value.is_tip_eligible_amount_set)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.reader_id)
        RoutingPaymentMethodOptions.ADAPTER.asRepeated().encodeWithTag(writer, 12,
            value.computed_routing_priority)
        if (value.stripe_account != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.stripe_account)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output from back to front. Writing unknownFields first and
      // then tags 13 down to 1 therefore produces bytes in the same order as the forward encode
      // above. Any new field must be added to both methods, in mirrored positions.
      override fun encode(writer: ReverseProtoWriter, value: CollectPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.stripe_account != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.stripe_account)
        RoutingPaymentMethodOptions.ADAPTER.asRepeated().encodeWithTag(writer, 12,
            value.computed_routing_priority)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.reader_id)
        if (value.is_tip_eligible_amount_set != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer,
            10, value.is_tip_eligible_amount_set)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
            value.terminal_action_id)
        if (value.tip_eligible_amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8,
            value.tip_eligible_amount)
        if (value.moto != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 7, value.moto)
        if (value.skip_tipping != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 6,
            value.skip_tipping)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.charge_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.charge_amount)
        if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.payment_intent_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Every local starts at the value that the encoder omits. A tag missing from the input
      // therefore decodes to "", 0, null or an empty list, which round-trips to the same object.
      override fun decode(reader: ProtoReader): CollectPaymentMethodRequest {
        var device_id: String = ""
        var stripe_ephemeral_key: String = ""
        var payment_intent_id: String = ""
        var charge_amount: Long = 0L
        var currency: String = ""
        var skip_tipping: Boolean? = null
        var moto: Boolean? = null
        var tip_eligible_amount: Long? = null
        var terminal_action_id: String = ""
        var is_tip_eligible_amount_set: Boolean? = null
        var reader_id: String = ""
        val computed_routing_priority = mutableListOf<RoutingPaymentMethodOptions>()
        var stripe_account: String = ""
        // forEachTag reads each field in turn and returns the bytes of any tags passed to
        // readUnknownField. When a scalar tag appears more than once, the last occurrence wins
        // because each one overwrites the local.
        val unknownFields = reader.forEachTag {
          when (it) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
            3 -> payment_intent_id = ProtoAdapter.STRING.decode(reader)
            4 -> charge_amount = ProtoAdapter.INT64.decode(reader)
            5 -> currency = ProtoAdapter.STRING.decode(reader)
            6 -> skip_tipping = ProtoAdapter.BOOL_VALUE.decode(reader)
            7 -> moto = ProtoAdapter.BOOL_VALUE.decode(reader)
            8 -> tip_eligible_amount = ProtoAdapter.INT64_VALUE.decode(reader)
            9 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
            10 -> is_tip_eligible_amount_set = ProtoAdapter.BOOL_VALUE.decode(reader)
            11 -> reader_id = ProtoAdapter.STRING.decode(reader)
            // tryDecode appends to the shared mutable list, so every tag-12 entry accumulates in
            // wire order, even when the entries are spread between other fields.
            12 -> try {
                RoutingPaymentMethodOptions.ADAPTER.tryDecode(reader, computed_routing_priority)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // Unknown enum values are kept as unknown varint fields
                reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
              }
            13 -> stripe_account = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(it)
          }
        }
        // Uses named arguments, so the constructor's parameter order does not matter here. The
        // mutable list is copied to an immutable one inside the constructor.
        return CollectPaymentMethodRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          payment_intent_id = payment_intent_id,
          charge_amount = charge_amount,
          currency = currency,
          skip_tipping = skip_tipping,
          moto = moto,
          tip_eligible_amount = tip_eligible_amount,
          terminal_action_id = terminal_action_id,
          is_tip_eligible_amount_set = is_tip_eligible_amount_set,
          reader_id = reader_id,
          computed_routing_priority = computed_routing_priority,
          stripe_account = stripe_account,
          unknownFields = unknownFields
        )
      }

      // Runs only the four wrapper fields that are non-null through their adapter's redact, keeps
      // every plain string and number as it was via copy's defaults, and drops all unknown fields.
      override fun redact(value: CollectPaymentMethodRequest): CollectPaymentMethodRequest =
          value.copy(
        skip_tipping = value.skip_tipping?.let(ProtoAdapter.BOOL_VALUE::redact),
        moto = value.moto?.let(ProtoAdapter.BOOL_VALUE::redact),
        tip_eligible_amount = value.tip_eligible_amount?.let(ProtoAdapter.INT64_VALUE::redact),
        is_tip_eligible_amount_set = value.is_tip_eligible_amount_set?.let(ProtoAdapter.BOOL_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Message instances are Serializable, and this fixes the serialization version ID at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
