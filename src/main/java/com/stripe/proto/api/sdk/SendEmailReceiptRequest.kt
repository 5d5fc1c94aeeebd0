/*
 * Defines a proto3 message made of a payment intent id, a repeated list of email strings and a
 * boolean flag, with a Builder and a Wire adapter. Instances are immutable; newBuilder and copy
 * create altered versions, and both carry over the unknown-field bytes. The companion ADAPTER
 * computes the encoded size, encodes through forward or reverse writers, decodes, and redacts.
 * Unknown tags met while decoding are kept and written back out when the message is encoded. The
 * email list is marked as redacted, so toString hides it and redact empties it.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * email_to is a plain constructor parameter rather than a property, because the email_to field
 * below stores it through immutableCopyOf.
 */
class SendEmailReceiptRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "paymentIntentId",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val payment_intent_id: String = "",
  email_to: List<String> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "populateReceiptEmail",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val populate_receipt_email: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendEmailReceiptRequest, SendEmailReceiptRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * With redacted = true, the emails are masked in toString and cleared by ADAPTER.redact.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "emailTo",
    schemaIndex = 1,
    label = WireField.Label.REPEATED,
    redacted = true,
  )
  @JvmField
  val email_to: List<String> = immutableCopyOf("email_to", email_to)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_intent_id = payment_intent_id
    builder.email_to = email_to
    builder.populate_receipt_email = populate_receipt_email
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendEmailReceiptRequest) return false
    // Unknown-field bytes count toward equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (payment_intent_id != other.payment_intent_id) return false
    if (email_to != other.email_to) return false
    if (populate_receipt_email != other.populate_receipt_email) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payment_intent_id.hashCode()
      result = result * 37 + email_to.hashCode()
      result = result * 37 + populate_receipt_email.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """payment_intent_id=${sanitize(payment_intent_id)}"""
    // Only a placeholder is printed, and only when the list is non-empty, so email addresses never
    // reach logs through toString.
    if (email_to.isNotEmpty()) result += """email_to=██"""
    result += """populate_receipt_email=$populate_receipt_email"""
    return result.joinToString(prefix = "SendEmailReceiptRequest{", separator = ", ", postfix = "}")
  }

  /**
   * copy goes through the constructor, so a replacement email list is again passed through
   * immutableCopyOf.
   */
  fun copy(
    payment_intent_id: String = this.payment_intent_id,
    email_to: List<String> = this.email_to,
    populate_receipt_email: Boolean = this.populate_receipt_email,
    unknownFields: ByteString = this.unknownFields,
  ): SendEmailReceiptRequest =
      SendEmailReceiptRequest(payment_intent_id, email_to, populate_receipt_email, unknownFields)

  class Builder : Message.Builder<SendEmailReceiptRequest, Builder>() {
    @JvmField
    var payment_intent_id: String = ""

    @JvmField
    var email_to: List<String> = emptyList()

    @JvmField
    var populate_receipt_email: Boolean = false

    fun payment_intent_id(payment_intent_id: String): Builder {
      this.payment_intent_id = payment_intent_id
      return this
    }

    // Element nulls are checked here because Java callers can pass a List<String> that holds
    // nulls.
    fun email_to(email_to: List<String>): Builder {
      checkElementsNotNull(email_to)
      this.email_to = email_to
      return this
    }

    fun populate_receipt_email(populate_receipt_email: Boolean): Builder {
      this.populate_receipt_email = populate_receipt_email
      return this
    }

    // buildUnknownFields returns the bytes added through addUnknownFields, such as the ones
    // newBuilder copies from an existing message.
    override fun build(): SendEmailReceiptRequest =
        SendEmailReceiptRequest(payment_intent_id, email_to, populate_receipt_email,
            buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendEmailReceiptRequest> = object :
        ProtoAdapter<SendEmailReceiptRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SendEmailReceiptRequest::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.SendEmailReceiptRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // proto3 leaves out default values: an empty id and a false flag add 0 bytes. An empty email
      // list also adds 0, while each email adds its own tag, length and bytes.
      override fun encodedSize(`value`: SendEmailReceiptRequest): Int {
        var size = value.unknownFields.size
        if (value.payment_intent_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.payment_intent_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.email_to)
        if (value.populate_receipt_email != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.populate_receipt_email)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SendEmailReceiptRequest) {
        if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.payment_intent_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.email_to)
        if (value.populate_receipt_email != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.populate_receipt_email)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its output from the end, so fields go in backwards (unknown fields,
      // 3, 2, 1). The resulting bytes come out in the same 1, 2, 3, unknown order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SendEmailReceiptRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.populate_receipt_email != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.populate_receipt_email)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.email_to)
        if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.payment_intent_id)
      }

      override fun decode(reader: ProtoReader): SendEmailReceiptRequest {
        var payment_intent_id: String = ""
        val email_to = mutableListOf<String>()
        var populate_receipt_email: Boolean = false
        // forEachTag returns the bytes of unrecognised tags. If tag 1 or 3 appears twice, the last
        // value wins, while each tag 2 occurrence appends one email.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_intent_id = ProtoAdapter.STRING.decode(reader)
            2 -> email_to.add(ProtoAdapter.STRING.decode(reader))
            3 -> populate_receipt_email = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendEmailReceiptRequest(payment_intent_id, email_to, populate_receipt_email,
            unknownFields)
      }

      // Redaction drops the emails and the unknown bytes, since those bytes could hold data that
      // cannot be inspected. The id and the flag are kept.
      override fun redact(`value`: SendEmailReceiptRequest): SendEmailReceiptRequest =
          value.copy(
        email_to = emptyList(),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets a caller write SendEmailReceiptRequest.build { payment_intent_id = "pi" } to set
     * Builder fields in a lambda before build.
     */
    inline fun build(body: Builder.() -> Unit): SendEmailReceiptRequest = Builder().apply(body).build()
  }
}
