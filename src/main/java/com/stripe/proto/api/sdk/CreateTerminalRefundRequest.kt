/*
 * Defines an immutable protobuf message for a refund request: an amount, a timeout in
 * milliseconds, a payment intent string and a secret string, plus any unrecognised wire bytes kept
 * as unknownFields. Callers build instances with the Builder, the build DSL, copy or newBuilder.
 * The companion ADAPTER turns instances into and out of proto3 bytes, skipping fields that hold
 * their zero or empty default. toString and redact both keep the secret out of their output, and
 * the hash code is computed once and then cached.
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
import kotlin.jvm.JvmField

/**
 * Wire tags run from 2 to 5. Because decode has no branch for tag 1, a field numbered 1 on the
 * wire is kept in unknownFields rather than dropped.
 */
class CreateTerminalRefundRequest(
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val amount: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "timeoutMs",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val timeout_ms: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "paymentIntent",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val payment_intent: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "clientSecret",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
    )
    @JvmField
    val client_secret: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTerminalRefundRequest, CreateTerminalRefundRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies unknownFields along with the four fields, so newBuilder().build() gives a message equal
   * to this one.
   */
  override fun newBuilder(): Builder = Builder().apply {
    amount = this@CreateTerminalRefundRequest.amount
    timeout_ms = this@CreateTerminalRefundRequest.timeout_ms
    payment_intent = this@CreateTerminalRefundRequest.payment_intent
    client_secret = this@CreateTerminalRefundRequest.client_secret
    addUnknownFields(this@CreateTerminalRefundRequest.unknownFields)
  }

  /**
   * unknownFields is compared too, so two messages with the same four fields but different extra
   * wire bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTerminalRefundRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (timeout_ms != other.timeout_ms) return false
    if (this.payment_intent != other.payment_intent) return false
    if (this.client_secret != other.client_secret) return false
    return true
  }

  /**
   * The inherited hashCode field works as a cache, with 0 meaning not yet computed. A combination
   * that really hashes to 0 is therefore recomputed on every call, but the result stays the same.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + timeout_ms.hashCode()
      result = result * 37 + this.payment_intent.hashCode()
      result = result * 37 + this.client_secret.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The secret is masked no matter what it holds, even when it is empty, while payment_intent goes
   * through sanitize before it is printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """amount=$amount"""
    result += """timeout_ms=$timeout_ms"""
    result += """payment_intent=${sanitize(this.payment_intent)}"""
    result += """client_secret=██"""
    return result.joinToString(prefix = "CreateTerminalRefundRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields, and the original
   * is not changed.
   */
  fun copy(
    amount: Long = this.amount,
    timeout_ms: Long = this.timeout_ms,
    payment_intent: String = this.payment_intent,
    client_secret: String = this.client_secret,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTerminalRefundRequest = CreateTerminalRefundRequest(amount, timeout_ms, payment_intent,
      client_secret, unknownFields)

  /**
   * Mutable counterpart whose starting values match the proto3 defaults that decode uses.
   */
  class Builder : Message.Builder<CreateTerminalRefundRequest, Builder>() {
    @JvmField
    var amount: Long = 0L

    @JvmField
    var timeout_ms: Long = 0L

    @JvmField
    var payment_intent: String = ""

    @JvmField
    var client_secret: String = ""

    fun amount(amount: Long): Builder {
      this.amount = amount

      return this
    }

    fun timeout_ms(timeout_ms: Long): Builder {
      this.timeout_ms = timeout_ms

      return this
    }

    fun payment_intent(payment_intent: String): Builder {
      this.payment_intent = payment_intent

      return this
    }

    fun client_secret(client_secret: String): Builder {
      this.client_secret = client_secret

      return this
    }

    // buildUnknownFields supplies whatever was added through addUnknownFields, for example by
    // newBuilder.
    override fun build(): CreateTerminalRefundRequest = CreateTerminalRefundRequest(
      amount = amount,
      timeout_ms = timeout_ms,
      payment_intent = payment_intent,
      client_secret = client_secret,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateTerminalRefundRequest> = object :
        ProtoAdapter<CreateTerminalRefundRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTerminalRefundRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CreateTerminalRefundRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Must skip exactly the same fields as encode, or the reported size would not match the
      // bytes written. For example, amount = 500 adds 3 bytes: one key byte for tag 2 and two
      // varint bytes for 500. A negative amount takes the full 10-byte varint.
      override fun encodedSize(value: CreateTerminalRefundRequest): Int {
        var size = value.unknownFields.size
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.amount)
        if (value.timeout_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.timeout_ms)
        if (value.payment_intent != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.payment_intent)
        if (value.client_secret != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.client_secret)
        return size
      }

      // Writes the known fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: CreateTerminalRefundRequest) {
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timeout_ms)
        if (value.payment_intent != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.payment_intent)
        if (value.client_secret != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.client_secret)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end, so emitting unknownFields first and the tags in
      // descending order produces the same byte sequence as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CreateTerminalRefundRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.client_secret != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.client_secret)
        if (value.payment_intent != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.payment_intent)
        if (value.timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timeout_ms)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
      }

      // Fields missing from the input keep their defaults. If a tag appears more than once, plain
      // assignment means the last value wins.
      override fun decode(reader: ProtoReader): CreateTerminalRefundRequest {
        var amount: Long = 0L
        var timeout_ms: Long = 0L
        var payment_intent: String = ""
        var client_secret: String = ""
        // Returns the bytes of every tag that went to readUnknownField, so they survive a
        // decode-then-encode round trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            2 -> amount = ProtoAdapter.INT64.decode(reader)
            3 -> timeout_ms = ProtoAdapter.INT64.decode(reader)
            4 -> payment_intent = ProtoAdapter.STRING.decode(reader)
            5 -> client_secret = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTerminalRefundRequest(
          amount = amount,
          timeout_ms = timeout_ms,
          payment_intent = payment_intent,
          client_secret = client_secret,
          unknownFields = unknownFields
        )
      }

      // Clears the redacted client secret and drops unknown fields.
      override fun redact(value: CreateTerminalRefundRequest): CreateTerminalRefundRequest =
          value.copy(
        client_secret = "",
        unknownFields = ByteString.EMPTY
        )
    }

    /**
     * Fixed serialization version for the Serializable support that Message provides.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Example: build { amount = 500; timeout_ms = 1000 } applies the lambda to a fresh Builder and
     * leaves payment_intent and client_secret empty.
     */
    inline fun build(body: Builder.() -> Unit): CreateTerminalRefundRequest = Builder().apply(body).build()
  }
}
