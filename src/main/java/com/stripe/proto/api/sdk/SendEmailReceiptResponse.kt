/*
 * Models a protocol-buffer reply that reports whether an email receipt went out: a payment intent
 * id, the recipient addresses, a sent flag, an optional error, and any unknown fields carried
 * through. Instances are immutable, and Builder and copy produce changed versions. The companion
 * ADAPTER handles all wire-format work: sizing, encoding, decoding and redaction. Under proto3
 * rules an empty id, a false flag and a null error are left out of the encoding, and decode
 * restores those same defaults when a tag is absent. The address list is marked redacted, so
 * toString masks it and redact clears it.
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
 * @param payment_intent_id  payment intent id to identify which payment the receipt belongs to
 * @param email_to  addresses to which the email will be sent.
 * @param sent  did the email send?
 * @param error  details on any errors
 */
class SendEmailReceiptResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "paymentIntentId",
        schemaIndex = 0,
    )
    @JvmField
    val payment_intent_id: String = "",
    email_to: List<String> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    @JvmField
    val sent: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.stripe.proto.model.sdk.Error#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    @JvmField
    val error: com.stripe.proto.model.sdk.Error? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendEmailReceiptResponse, SendEmailReceiptResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Declared in the body rather than in the constructor so the incoming list passes through
     * immutableCopyOf before it is stored. The redacted flag matches the masking in toString and
     * the clearing in redact.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "emailTo",
        schemaIndex = 1,
        redacted = true,
    )
    @JvmField
    val email_to: List<String> = immutableCopyOf("email_to", email_to)

    /**
     * Every field, unknownFields included, is copied into a fresh Builder, so calling build() on
     * it without changes gives a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.payment_intent_id = payment_intent_id
        builder.email_to = email_to
        builder.sent = sent
        builder.error = error
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * unknownFields take part in equality, so two messages with identical known fields but
     * different unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendEmailReceiptResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (payment_intent_id != other.payment_intent_id) return false
        if (email_to != other.email_to) return false
        if (sent != other.sent) return false
        if (error != other.error) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
     * message whose hash really is 0 is therefore recomputed on every call. Each field folds in as
     * result * 37 + fieldHash, and a null error adds 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + payment_intent_id.hashCode()
            result = result * 37 + email_to.hashCode()
            result = result * 37 + sent.hashCode()
            result = result * 37 + (error?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * The id and sent are always printed. The address list appears only as a fixed mask when it is
     * non-empty and is omitted when empty, so addresses never reach logs. error appears only when
     * non-null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """payment_intent_id=${sanitize(payment_intent_id)}"""
        if (email_to.isNotEmpty()) result += """email_to=██"""
        result += """sent=$sent"""
        if (error != null) result += """error=$error"""
        return result.joinToString(
            prefix = "SendEmailReceiptResponse{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * copy goes through the primary constructor, so a replacement email_to list is passed through
     * immutableCopyOf again.
     */
    fun copy(
        payment_intent_id: String = this.payment_intent_id,
        email_to: List<String> = this.email_to,
        sent: Boolean = this.sent,
        error: com.stripe.proto.model.sdk.Error? = this.error,
        unknownFields: ByteString = this.unknownFields,
    ): SendEmailReceiptResponse =
        SendEmailReceiptResponse(payment_intent_id, email_to, sent, error, unknownFields)

    /**
     * Mutable staging object whose defaults equal the message defaults, so build() on an untouched
     * Builder gives the same result as the no-argument constructor.
     */
    class Builder : Message.Builder<SendEmailReceiptResponse, Builder>() {
        @JvmField
        var payment_intent_id: String = ""

        @JvmField
        var email_to: List<String> = emptyList()

        @JvmField
        var sent: Boolean = false

        @JvmField
        var error: com.stripe.proto.model.sdk.Error? = null

        /**
         * payment intent id to identify which payment the receipt belongs to
         */
        fun payment_intent_id(payment_intent_id: String): Builder {
            this.payment_intent_id = payment_intent_id
            return this
        }

        /**
         * addresses to which the email will be sent.
         */
        fun email_to(email_to: List<String>): Builder {
            // Null elements, which can only arrive from Java callers, are rejected here. Assigning
            // the @JvmField email_to directly skips this check.
            checkElementsNotNull(email_to)
            this.email_to = email_to
            return this
        }

        /**
         * did the email send?
         */
        fun sent(sent: Boolean): Builder {
            this.sent = sent
            return this
        }

        /**
         * details on any errors
         */
        fun error(error: com.stripe.proto.model.sdk.Error?): Builder {
            this.error = error
            return this
        }

        // buildUnknownFields() supplies whatever addUnknownFields collected, for example from
        // newBuilder.
        public override fun build(): SendEmailReceiptResponse = SendEmailReceiptResponse(
            payment_intent_id = payment_intent_id, email_to =
            email_to, sent = sent, error = error, unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendEmailReceiptResponse> = object :
            ProtoAdapter<SendEmailReceiptResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                SendEmailReceiptResponse::class,
                "type.googleapis.com/com.stripe.proto.api.sdk.SendEmailReceiptResponse",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
            ) {
            // Must use the same skip conditions as both encode methods, or the size reported will
            // not match the bytes written. For example, a message with only sent = true and
            // nothing else costs 2 bytes: one tag byte and one value byte.
            override fun encodedSize(value: SendEmailReceiptResponse): Int {
                var size = value.unknownFields.size
                if (value.payment_intent_id != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_intent_id)
                // The repeated adapter writes one tagged entry per element, so an empty list adds
                // nothing and needs no guard.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.email_to)
                if (value.sent) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.sent)
                if (value.error != null) size += com.stripe.proto.model.sdk.Error.ADAPTER.encodedSizeWithTag(
                    4,
                    value.error
                )
                return size
            }

            // Fields are written in tag order 1 to 4, then the raw unknown-field bytes are
            // appended.
            override fun encode(writer: ProtoWriter, value: SendEmailReceiptResponse) {
                if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.payment_intent_id
                )
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.email_to)
                if (value.sent) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.sent)
                if (value.error != null) com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.error
                )
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first
            // and then tags 4, 3, 2, 1 yields the same byte order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: SendEmailReceiptResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.error != null) com.stripe.proto.model.sdk.Error.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.error
                )
                if (value.sent) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.sent)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.email_to)
                if (value.payment_intent_id != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.payment_intent_id
                )
            }

            // Locals start at the proto3 defaults, so tags absent from the input keep them. Each
            // occurrence of tag 2 appends one address, while a repeated scalar tag keeps its last
            // value. Unrecognised tags are read and kept in the bytes that forEachTag returns.
            override fun decode(reader: ProtoReader): SendEmailReceiptResponse {
                var payment_intent_id = ""
                val email_to = mutableListOf<String>()
                var sent = false
                var error: com.stripe.proto.model.sdk.Error? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> payment_intent_id = ProtoAdapter.STRING.decode(reader)
                        2 -> email_to.add(ProtoAdapter.STRING.decode(reader))
                        3 -> sent = ProtoAdapter.BOOL.decode(reader)
                        4 -> error = com.stripe.proto.model.sdk.Error.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendEmailReceiptResponse(
                    payment_intent_id = payment_intent_id, email_to =
                    email_to, sent = sent, error = error, unknownFields = unknownFields
                )
            }

            // Keeps the id and sent, drops every address and all unknown bytes, and redacts a
            // non-null error through that type's own adapter.
            override fun redact(value: SendEmailReceiptResponse): SendEmailReceiptResponse {
                return value.copy(
                    email_to = emptyList(),
                    error = value.error?.let { com.stripe.proto.model.sdk.Error.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }

        private const val serialVersionUID: Long = 0L

        @JvmSynthetic
        inline fun build(
            body: Builder.() -> Unit,
        ): SendEmailReceiptResponse = Builder().apply(body).build()
    }
}
