/*
 * Holds one refund request as an immutable proto3 message and converts it to and from protobuf
 * bytes with the Wire library. The fields are a device id, a key, a charge id, an amount, a
 * currency, an optional nested RefundOptions and an action id. A value can be changed only by
 * making a new one, either through copy or through newBuilder followed by Builder.build, and both
 * routes keep the unknown field bytes. The companion ADAPTER sizes, encodes and decodes the outer
 * message and hands tag 6 to RefundOptions.ADAPTER. The nested RefundOptions follows the same
 * pattern but stores nullable wrapped booleans, so an unset flag stays distinct from false.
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
import okio.ByteString

/**
 * Each default equals the proto3 identity value ("" or 0L), and with OMIT_IDENTITY such a value is
 * not written at all. A null options means tag 6 was absent. unknownFields keeps the raw bytes of
 * any tag that decode does not list, so they survive a decode and re-encode round trip.
 */
class ProcessRefundRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "stripeEphemeralKey",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val stripe_ephemeral_key: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "chargeId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val charge_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "refundAmount",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val refund_amount: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val currency: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.stripe.proto.iot_relay.pub.api.ProcessRefundRequest${'$'}RefundOptions#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val options: RefundOptions? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "terminalActionId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val terminal_action_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProcessRefundRequest, ProcessRefundRequest.Builder>(ADAPTER, unknownFields) {
  // Copies every field and the unknown bytes into a fresh Builder, so calling build() on an
  // untouched builder returns a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.stripe_ephemeral_key = stripe_ephemeral_key
    builder.charge_id = charge_id
    builder.refund_amount = refund_amount
    builder.currency = currency
    builder.options = options
    builder.terminal_action_id = terminal_action_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares unknownFields first, so two messages with identical known fields but different
  // unknown bytes are not equal. The options field is compared through RefundOptions.equals, and a
  // null options equals only a null options.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProcessRefundRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
    if (charge_id != other.charge_id) return false
    if (refund_amount != other.refund_amount) return false
    if (currency != other.currency) return false
    if (options != other.options) return false
    if (terminal_action_id != other.terminal_action_id) return false
    return true
  }

  // Stores the computed value in the inherited hashCode field, where 0 means not yet computed. A
  // message whose real hash is 0 is therefore recomputed on every call. Because each step
  // multiplies by 37 before adding, the result depends on field order. A null options adds 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + stripe_ephemeral_key.hashCode()
      result = result * 37 + charge_id.hashCode()
      result = result * 37 + refund_amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + (options?.hashCode() ?: 0)
      result = result * 37 + terminal_action_id.hashCode()
      hashCode = result
    }
    return result
  }

  // Every string field is printed, even an empty one, after passing through sanitize. The options
  // field is listed only when it is non-null. Fields are joined by ", " inside
  // "ProcessRefundRequest{...}".
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """stripe_ephemeral_key=${sanitize(stripe_ephemeral_key)}"""
    result += """charge_id=${sanitize(charge_id)}"""
    // The amount is printed as a raw Long, so a default request shows refund_amount=0.
    result += """refund_amount=$refund_amount"""
    result += """currency=${sanitize(currency)}"""
    if (options != null) result += """options=$options"""
    result += """terminal_action_id=${sanitize(terminal_action_id)}"""
    return result.joinToString(prefix = "ProcessRefundRequest{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps the current value. The options reference is passed straight to the
  // constructor, so the copy shares the same nested message instance.
  fun copy(
    device_id: String = this.device_id,
    stripe_ephemeral_key: String = this.stripe_ephemeral_key,
    charge_id: String = this.charge_id,
    refund_amount: Long = this.refund_amount,
    currency: String = this.currency,
    options: RefundOptions? = this.options,
    terminal_action_id: String = this.terminal_action_id,
    unknownFields: ByteString = this.unknownFields,
  ): ProcessRefundRequest = ProcessRefundRequest(device_id, stripe_ephemeral_key, charge_id,
      refund_amount, currency, options, terminal_action_id, unknownFields)

  // Both flags use the BOOL_VALUE wrapper adapter, so null means the flag was not sent, while true
  // and false are both explicit values that get written.
  class RefundOptions(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
      jsonName = "refundApplicationFee",
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val refund_application_fee: Boolean? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
      jsonName = "reverseTransfer",
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val reverse_transfer: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RefundOptions, RefundOptions.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.refund_application_fee = refund_application_fee
      builder.reverse_transfer = reverse_transfer
      builder.addUnknownFields(unknownFields)
      return builder
    }

    // A null flag equals only a null flag, so null and false count as different values here.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RefundOptions) return false
      if (unknownFields != other.unknownFields) return false
      if (refund_application_fee != other.refund_application_fee) return false
      if (reverse_transfer != other.reverse_transfer) return false
      return true
    }

    // A null flag adds 0 to the hash, while a non-null flag adds the Boolean hash. The result is
    // cached in the same way as in the outer message.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (refund_application_fee?.hashCode() ?: 0)
        result = result * 37 + (reverse_transfer?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // Only non-null flags are listed, so a message with both flags unset prints as
    // "RefundOptions{}".
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (refund_application_fee != null) result += """refund_application_fee=$refund_application_fee"""
      if (reverse_transfer != null) result += """reverse_transfer=$reverse_transfer"""
      return result.joinToString(prefix = "RefundOptions{", separator = ", ", postfix = "}")
    }

    fun copy(
      refund_application_fee: Boolean? = this.refund_application_fee,
      reverse_transfer: Boolean? = this.reverse_transfer,
      unknownFields: ByteString = this.unknownFields,
    ): RefundOptions = RefundOptions(refund_application_fee, reverse_transfer, unknownFields)

    // Both fields start as null, which matches the constructor defaults. Each setter returns this
    // so that calls can be chained.
    class Builder : Message.Builder<RefundOptions, Builder>() {
      @JvmField
      var refund_application_fee: Boolean? = null

      @JvmField
      var reverse_transfer: Boolean? = null

      fun refund_application_fee(refund_application_fee: Boolean?): Builder {
        this.refund_application_fee = refund_application_fee
        return this
      }

      fun reverse_transfer(reverse_transfer: Boolean?): Builder {
        this.reverse_transfer = reverse_transfer
        return this
      }

      // buildUnknownFields gathers the bytes added through addUnknownFields, for example by
      // newBuilder.
      override fun build(): RefundOptions = RefundOptions(refund_application_fee, reverse_transfer,
          buildUnknownFields())
    }

    companion object {
      /**
       * The adapter uses length-delimited encoding, so the nested message travels as a tag, a byte
       * length and a body inside the outer message.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<RefundOptions> = object : ProtoAdapter<RefundOptions>(
        FieldEncoding.LENGTH_DELIMITED, 
        RefundOptions::class, 
        "type.googleapis.com/com.stripe.iot_relay.pub.api.ProcessRefundRequest.RefundOptions", 
        Syntax.PROTO_3, 
        null, 
        "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
      ) {
        // The result must match exactly what encode writes. BOOL_VALUE.encodedSizeWithTag returns
        // 0 for a null flag, so no explicit check is needed here, unlike the string checks in the
        // outer adapter.
        override fun encodedSize(`value`: RefundOptions): Int {
          var size = value.unknownFields.size
          size += BOOL_VALUE.encodedSizeWithTag(1, value.refund_application_fee)
          size += BOOL_VALUE.encodedSizeWithTag(2, value.reverse_transfer)
          return size
        }

        // Writes tags in ascending order and then appends the unknown bytes. A non-null false is
        // still emitted as a wrapper with an empty body, which keeps it distinct from null on the
        // wire.
        override fun encode(writer: ProtoWriter, `value`: RefundOptions) {
          BOOL_VALUE.encodeWithTag(writer, 1, value.refund_application_fee)
          BOOL_VALUE.encodeWithTag(writer, 2, value.reverse_transfer)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter builds its output from back to front, so these calls run in the
        // mirror order of the forward encode to produce the same byte layout. Any change to one
        // encode method must be mirrored in the other.
        override fun encode(writer: ReverseProtoWriter, `value`: RefundOptions) {
          writer.writeBytes(value.unknownFields)
          BOOL_VALUE.encodeWithTag(writer, 2, value.reverse_transfer)
          BOOL_VALUE.encodeWithTag(writer, 1, value.refund_application_fee)
        }

        // Tags may arrive in any order, and a repeated tag overwrites the earlier value. A tag
        // that never appears leaves its flag null.
        override fun decode(reader: ProtoReader): RefundOptions {
          var refund_application_fee: Boolean? = null
          var reverse_transfer: Boolean? = null
          // forEachTag loops until the message ends and returns the bytes collected by
          // readUnknownField, including those for tags other than 1 and 2.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> refund_application_fee = BOOL_VALUE.decode(reader)
              2 -> reverse_transfer = BOOL_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return RefundOptions(
            refund_application_fee = refund_application_fee,
            reverse_transfer = reverse_transfer,
            unknownFields = unknownFields
          )
        }

        // A null flag stays null, and a non-null flag passes through BOOL_VALUE.redact. The
        // unknown bytes are emptied, so the result keeps only the two known tags.
        override fun redact(`value`: RefundOptions): RefundOptions = value.copy(
          refund_application_fee = value.refund_application_fee?.let(BOOL_VALUE::redact),
          reverse_transfer = value.reverse_transfer?.let(BOOL_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  // Each field starts at the same default as the constructor, so build() on a new Builder gives a
  // message equal to ProcessRefundRequest().
  class Builder : Message.Builder<ProcessRefundRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    @JvmField
    var stripe_ephemeral_key: String = ""

    @JvmField
    var charge_id: String = ""

    @JvmField
    var refund_amount: Long = 0L

    @JvmField
    var currency: String = ""

    @JvmField
    var options: RefundOptions? = null

    @JvmField
    var terminal_action_id: String = ""

    /**
     * This and the setters below return this for chaining. None of them validate their input, so
     * an empty id or a zero amount is accepted as is.
     */
    fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    fun stripe_ephemeral_key(stripe_ephemeral_key: String): Builder {
      this.stripe_ephemeral_key = stripe_ephemeral_key
      return this
    }

    fun charge_id(charge_id: String): Builder {
      this.charge_id = charge_id
      return this
    }

    fun refund_amount(refund_amount: Long): Builder {
      this.refund_amount = refund_amount
      return this
    }

    fun currency(currency: String): Builder {
      this.currency = currency
      return this
    }

    fun options(options: RefundOptions?): Builder {
      this.options = options
      return this
    }

    fun terminal_action_id(terminal_action_id: String): Builder {
      this.terminal_action_id = terminal_action_id
      return this
    }

    /**
     * Passes the fields to the constructor in its declared order and attaches the accumulated
     * unknown bytes.
     */
    override fun build(): ProcessRefundRequest = ProcessRefundRequest(device_id,
        stripe_ephemeral_key, charge_id, refund_amount, currency, options, terminal_action_id,
        buildUnknownFields())
  }

  companion object {
    /**
     * The type URL and source path are passed to the base adapter as metadata, and PROTO_3 marks
     * the message as using implicit defaults.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ProcessRefundRequest> = object : ProtoAdapter<ProcessRefundRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProcessRefundRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ProcessRefundRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // The result must equal the byte count that encode writes. A field at its default adds
      // nothing. For example, device_id "ab" adds 1 key byte, 1 length byte and 2 data bytes, for
      // 4 in all, and refund_amount 500 adds 1 key byte and 2 varint bytes, for 3.
      override fun encodedSize(`value`: ProcessRefundRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.stripe_ephemeral_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.stripe_ephemeral_key)
        if (value.charge_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.charge_id)
        // A negative amount is encoded as a full 10-byte varint under INT64, so it costs 11 bytes
        // including the key byte.
        if (value.refund_amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.refund_amount)
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.currency)
        // This line has no identity check: a null options adds 0, but a non-null empty
        // RefundOptions still adds a key byte and a zero length byte.
        size += RefundOptions.ADAPTER.encodedSizeWithTag(6, value.options)
        if (value.terminal_action_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.terminal_action_id)
        return size
      }

      // Writes fields in ascending tag order and skips any field at its default. The unknown bytes
      // are appended last and unchanged.
      override fun encode(writer: ProtoWriter, `value`: ProcessRefundRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.charge_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.charge_id)
        if (value.refund_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.refund_amount)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        RefundOptions.ADAPTER.encodeWithTag(writer, 6, value.options)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.terminal_action_id)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in the exact mirror order of the forward encode, starting with the unknown bytes and
      // ending with tag 1, because this writer prepends each write.
      override fun encode(writer: ReverseProtoWriter, `value`: ProcessRefundRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.terminal_action_id)
        RefundOptions.ADAPTER.encodeWithTag(writer, 6, value.options)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.currency)
        if (value.refund_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.refund_amount)
        if (value.charge_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.charge_id)
        if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.stripe_ephemeral_key)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // The locals start at the proto3 defaults. Because of that, a field that was sent with its
      // default value cannot be told apart from a field that was never sent.
      override fun decode(reader: ProtoReader): ProcessRefundRequest {
        var device_id: String = ""
        var stripe_ephemeral_key: String = ""
        var charge_id: String = ""
        var refund_amount: Long = 0L
        var currency: String = ""
        var options: RefundOptions? = null
        var terminal_action_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
            3 -> charge_id = ProtoAdapter.STRING.decode(reader)
            4 -> refund_amount = ProtoAdapter.INT64.decode(reader)
            5 -> currency = ProtoAdapter.STRING.decode(reader)
            // A second tag 6 replaces the earlier options instead of merging with it.
            6 -> options = RefundOptions.ADAPTER.decode(reader)
            7 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProcessRefundRequest(
          device_id = device_id,
          stripe_ephemeral_key = stripe_ephemeral_key,
          charge_id = charge_id,
          refund_amount = refund_amount,
          currency = currency,
          options = options,
          terminal_action_id = terminal_action_id,
          unknownFields = unknownFields
        )
      }

      // Only options is redacted, through the nested adapter, and unknownFields is cleared. Every
      // other field is copied unchanged by copy.
      override fun redact(`value`: ProcessRefundRequest): ProcessRefundRequest = value.copy(
        options = value.options?.let(RefundOptions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
