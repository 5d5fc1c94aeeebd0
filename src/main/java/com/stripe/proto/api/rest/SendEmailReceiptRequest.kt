/*
 * Defines the protobuf message that asks for a payment receipt to be emailed, along with its
 * builder and its Wire binary adapter. Instances are immutable: newBuilder copies the fields out,
 * Builder setters change them, and build or copy create a new instance. The adapter's encodedSize
 * and both encode methods must skip the same default values. decode rebuilds the message field by
 * field and keeps any tags it does not know in unknownFields.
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
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Request message for sending payment receipt over email.
 */
class SendEmailReceiptRequest(
  payment_intent: String? = null,
  email_to: List<String> = emptyList(),
  populate_receipt_email: Boolean = false,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<SendEmailReceiptRequest, SendEmailReceiptRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is optional: a null value is never written, and decoding a message without tag 1 gives
   * null again.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "paymentIntent",
    schemaIndex = 0,
  )
  @JvmField
  val payment_intent: String? = payment_intent

  /**
   * Tag 3 uses OMIT_IDENTITY: false is the default and is not written, so only true ever appears
   * in the encoding.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "populateReceiptEmail",
    schemaIndex = 2,
  )
  @JvmField
  val populate_receipt_email: Boolean = populate_receipt_email

  /**
   * Tag 2 is repeated and marked redacted, so toString masks it and the adapter's redact empties
   * it. schemaIndex 1 places it second in schema order even though it is declared last.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    label = WireField.Label.REPEATED,
    jsonName = "emailTo",
    schemaIndex = 1,
    redacted = true,
  )
  @JvmField
  val email_to: List<String> = immutableCopyOf("email_to", email_to)

  /**
   * Hands the current values, including unknown fields, to a fresh Builder, so a changed copy can
   * be built without touching this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_intent = payment_intent
    builder.email_to = email_to
    builder.populate_receipt_email = populate_receipt_email
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two requests with equal known fields but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendEmailReceiptRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_intent != other.payment_intent) return false
    if (email_to != other.email_to) return false
    if (populate_receipt_email != other.populate_receipt_email) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
   * message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
   * adds the next field's hash, using 0 for a null payment_intent.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (payment_intent?.hashCode() ?: 0)
      result = result * 37 + email_to.hashCode()
      result = result * 37 + populate_receipt_email.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Omits payment_intent when it is null, and prints a fixed mask instead of the addresses when
   * email_to is non-empty. populate_receipt_email is always printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (payment_intent != null) result += """payment_intent=$payment_intent"""
    if (email_to.isNotEmpty()) result += """email_to=██"""
    result += """populate_receipt_email=$populate_receipt_email"""
    return result.joinToString(prefix = "SendEmailReceiptRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    payment_intent: String? = this.payment_intent,
    email_to: List<String> = this.email_to,
    populate_receipt_email: Boolean = this.populate_receipt_email,
    unknownFields: okio.ByteString = this.unknownFields,
  ): SendEmailReceiptRequest = SendEmailReceiptRequest(payment_intent, email_to, populate_receipt_email,
      unknownFields)

  /**
   * Mutable counterpart used through newBuilder or the companion build; its defaults match the
   * constructor's defaults.
   */
  class Builder : Message.Builder<SendEmailReceiptRequest, Builder>() {
    @JvmField
    var payment_intent: String? = null

    @JvmField
    var populate_receipt_email: Boolean = false

    @JvmField
    var email_to: List<String> = emptyList()

    fun payment_intent(payment_intent: String?): Builder {
      this.payment_intent = payment_intent
      return this
    }

    // checkElementsNotNull checks the list for null elements here, at the setter, rather than
    // later during encoding.
    fun email_to(email_to: List<String>): Builder {
      checkElementsNotNull(email_to)
      this.email_to = email_to
      return this
    }

    fun populate_receipt_email(populate_receipt_email: Boolean): Builder {
      this.populate_receipt_email = populate_receipt_email
      return this
    }

    // Unknown fields collected through addUnknownFields are carried into the new message.
    override fun build(): SendEmailReceiptRequest = SendEmailReceiptRequest(
      payment_intent = payment_intent,
      email_to = email_to,
      populate_receipt_email = populate_receipt_email,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendEmailReceiptRequest> = object :
        ProtoAdapter<SendEmailReceiptRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendEmailReceiptRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.SendEmailReceiptRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // Must count exactly what encode writes: the unknown bytes, payment_intent only when it is
      // non-null, every email entry (nothing for an empty list), and the flag only when it is
      // true.
      override fun encodedSize(value: SendEmailReceiptRequest): Int {
        var size = value.unknownFields.size
        if (value.payment_intent != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.payment_intent)
        size += ProtoAdapter.STRING_VALUE.asRepeated().encodedSizeWithTag(2, value.email_to)
        if (value.populate_receipt_email != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.populate_receipt_email)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendEmailReceiptRequest) {
        if (value.payment_intent != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.payment_intent)
        ProtoAdapter.STRING_VALUE.asRepeated().encodeWithTag(writer, 2, value.email_to)
        if (value.populate_receipt_email != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.populate_receipt_email)
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front, so the unknown bytes come first and the fields follow in descending
      // tag order. Reading the finished buffer then gives the same field order as the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, value: SendEmailReceiptRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.populate_receipt_email != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.populate_receipt_email)
        ProtoAdapter.STRING_VALUE.asRepeated().encodeWithTag(writer, 2, value.email_to)
        if (value.payment_intent != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.payment_intent)
      }

      // Reads tags until -1 marks the end of this message. A repeated tag 1 or 3 keeps the last
      // value, while each occurrence of tag 2 appends one address, so address order is preserved.
      // Unrecognised tags are kept and returned by endMessageAndGetUnknownFields.
      override fun decode(reader: ProtoReader): SendEmailReceiptRequest {
        var payment_intent: String? = null
        val email_to = mutableListOf<String>()
        var populate_receipt_email: Boolean = false
        val token = reader.beginMessage()
        var tag = reader.nextTag()
        while (tag != -1) {
          when (tag) {
            1 -> payment_intent = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> email_to.add(ProtoAdapter.STRING_VALUE.decode(reader)!!)
            3 -> populate_receipt_email = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
          tag = reader.nextTag()
        }
        return SendEmailReceiptRequest(
          payment_intent = payment_intent,
          email_to = email_to,
          populate_receipt_email = populate_receipt_email,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Keeps populate_receipt_email and passes payment_intent through the string adapter's
      // redact. It drops every address and discards the unknown fields.
      override fun redact(value: SendEmailReceiptRequest): SendEmailReceiptRequest = value.copy(
        payment_intent = value.payment_intent?.let { ProtoAdapter.STRING_VALUE.redact(it) },
        email_to = emptyList(),
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builder DSL: for example, build { payment_intent = "pi_1"; populate_receipt_email = true }
     * returns a request whose email_to is empty.
     */
    inline fun build(body: Builder.() -> Unit): SendEmailReceiptRequest = Builder().apply(body).build()
  }
}
