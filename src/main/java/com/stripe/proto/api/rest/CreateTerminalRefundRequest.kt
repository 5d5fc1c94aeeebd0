/*
 * Defines a proto3 refund request message for the Wire runtime, with a builder, a binary adapter
 * and value semantics. Instances are immutable: newBuilder copies every field into a Builder, and
 * build or copy creates a fresh instance, so any change produces a new object. The companion
 * ADAPTER sizes, encodes, decodes and redacts messages. encodedSize, both encode overloads and
 * decode must agree on the same tags 1 to 5. Bytes from unknown tags are kept in unknownFields and
 * carried through encoding, equality and hashing; only redact drops them.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * The string fields use the wrapped-string adapter, so null means the field is absent on the wire.
 * amount uses omit-identity, so 0 is never written and reads back as the default 0.
 */
class CreateTerminalRefundRequest(
  @Deprecated("charge is deprecated")
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  @JvmField
  val charge: String? = null,
  expand: List<String> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val amount: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "paymentIntent",
    schemaIndex = 3,
  )
  @JvmField
  val payment_intent: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "clientSecret",
    redacted = true,
    schemaIndex = 4,
  )
  @JvmField
  val client_secret: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateTerminalRefundRequest, CreateTerminalRefundRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body so the constructor argument can be copied into an immutable list; later
   * changes to the caller's list do not show here.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  @JvmField
  val expand: List<String> = immutableCopyOf("expand", expand)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.charge = charge
    builder.expand = expand
    builder.amount = amount
    builder.payment_intent = payment_intent
    builder.client_secret = client_secret
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTerminalRefundRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (charge != other.charge) return false
    if (expand != other.expand) return false
    if (amount != other.amount) return false
    if (payment_intent != other.payment_intent) return false
    if (client_secret != other.client_secret) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash works out to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (charge?.hashCode() ?: 0)
      result = result * 37 + expand.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + (payment_intent?.hashCode() ?: 0)
      result = result * 37 + (client_secret?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (charge != null) result += """charge=${charge}"""
    if (expand.isNotEmpty()) result += """expand=${expand}"""
    result += """amount=${amount}"""
    if (payment_intent != null) result += """payment_intent=${payment_intent}"""
    // client_secret is masked so its value never appears in the string. amount is always printed,
    // even when 0, because it has no null state.
    if (client_secret != null) result += """client_secret=██"""
    return result.joinToString(prefix = "CreateTerminalRefundRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults reuse the current values, so only the named arguments change; expand goes through
   * immutableCopyOf again in the constructor.
   */
  fun copy(
    charge: String? = this.charge,
    expand: List<String> = this.expand,
    amount: Long = this.amount,
    payment_intent: String? = this.payment_intent,
    client_secret: String? = this.client_secret,
    unknownFields: ByteString = this.unknownFields
  ): CreateTerminalRefundRequest = CreateTerminalRefundRequest(charge, expand, amount, payment_intent,
      client_secret, unknownFields)

  class Builder : Message.Builder<CreateTerminalRefundRequest, Builder>() {
    @JvmField
    var charge: String? = null

    @JvmField
    var expand: List<String> = emptyList()

    @JvmField
    var amount: Long = 0

    @JvmField
    var payment_intent: String? = null

    @JvmField
    var client_secret: String? = null

    @Deprecated("charge is deprecated")
    fun charge(charge: String?): Builder {
      this.charge = charge
      return this
    }

    // Rejects null elements up front; the list is stored as given and copied only when build
    // passes it to the constructor.
    fun expand(expand: List<String>): Builder {
      checkElementsNotNull(expand)
      this.expand = expand
      return this
    }

    fun amount(amount: Long): Builder {
      this.amount = amount
      return this
    }

    fun payment_intent(payment_intent: String?): Builder {
      this.payment_intent = payment_intent
      return this
    }

    fun client_secret(client_secret: String?): Builder {
      this.client_secret = client_secret
      return this
    }

    // buildUnknownFields gathers any bytes added through addUnknownFields, such as those copied in
    // by newBuilder.
    override fun build(): CreateTerminalRefundRequest {
      return CreateTerminalRefundRequest(
        charge = charge,
        expand = expand,
        amount = amount,
        payment_intent = payment_intent,
        client_secret = client_secret,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateTerminalRefundRequest> = object : ProtoAdapter<CreateTerminalRefundRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTerminalRefundRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CreateTerminalRefundRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(value: CreateTerminalRefundRequest): Int {
        var size = value.unknownFields.size
        size += STRING_VALUE.encodedSizeWithTag(1, value.charge)
        size += STRING_VALUE.asRepeated().encodedSizeWithTag(2, value.expand)
        // Mirrors encode: a zero amount takes no bytes, so the computed size and the written bytes
        // stay equal.
        if (value.amount != 0L) size += INT64.encodedSizeWithTag(3, value.amount)
        size += STRING_VALUE.encodedSizeWithTag(4, value.payment_intent)
        size += STRING_VALUE.encodedSizeWithTag(5, value.client_secret)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateTerminalRefundRequest) {
        STRING_VALUE.encodeWithTag(writer, 1, value.charge)
        STRING_VALUE.asRepeated().encodeWithTag(writer, 2, value.expand)
        if (value.amount != 0L) INT64.encodeWithTag(writer, 3, value.amount)
        STRING_VALUE.encodeWithTag(writer, 4, value.payment_intent)
        STRING_VALUE.encodeWithTag(writer, 5, value.client_secret)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields and tags are written
      // in the opposite order to the forward encode, which yields the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: CreateTerminalRefundRequest) {
        writer.writeBytes(value.unknownFields)
        STRING_VALUE.encodeWithTag(writer, 5, value.client_secret)
        STRING_VALUE.encodeWithTag(writer, 4, value.payment_intent)
        if (value.amount != 0L) INT64.encodeWithTag(writer, 3, value.amount)
        STRING_VALUE.asRepeated().encodeWithTag(writer, 2, value.expand)
        STRING_VALUE.encodeWithTag(writer, 1, value.charge)
      }

      override fun decode(reader: ProtoReader): CreateTerminalRefundRequest {
        var charge: String? = null
        val expand = mutableListOf<String>()
        // Fields missing from the input keep these defaults, which is how a zero amount that
        // encode skipped comes back as 0.
        var amount: Long = 0L
        var payment_intent: String? = null
        var client_secret: String? = null
        // forEachTag loops over every field in the stream and returns the bytes of any tag not
        // handled below. A tag seen twice keeps its last value, except tag 2, whose values
        // accumulate in order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> charge = STRING_VALUE.decode(reader)
            2 -> expand.add(STRING_VALUE.decode(reader)!!)
            3 -> amount = INT64.decode(reader)
            4 -> payment_intent = STRING_VALUE.decode(reader)
            5 -> client_secret = STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTerminalRefundRequest(
          charge = charge,
          expand = expand,
          amount = amount,
          payment_intent = payment_intent,
          client_secret = client_secret,
          unknownFields = unknownFields
        )
      }

      // client_secret is cleared outright and unknown fields are dropped. The other strings go
      // through the adapter's own redact, and expand drops any element that redacts to null.
      override fun redact(value: CreateTerminalRefundRequest): CreateTerminalRefundRequest = value.copy(
        charge = value.charge?.let(STRING_VALUE::redact),
        expand = value.expand.redactElements(STRING_VALUE).filterNotNull(),
        payment_intent = value.payment_intent?.let(STRING_VALUE::redact),
        client_secret = null,
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Kotlin builder DSL: for example build { amount = 500; payment_intent = "pi" } applies the
     * block to a new Builder and returns the built message.
     */
    inline fun build(body: Builder.() -> Unit): CreateTerminalRefundRequest = Builder().apply(body).build()
  }
}
