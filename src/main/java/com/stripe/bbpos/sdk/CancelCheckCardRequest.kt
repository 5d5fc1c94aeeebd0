/*
 * Defines an empty proto3 message with no declared fields, so its whole content is whatever
 * unknown fields it carries. The Wire ADAPTER encodes by writing those raw bytes back, decodes by
 * routing every tag into the unknown-field buffer, and redacts by dropping them. Equality,
 * hashing, copy and the Builder all go through that same byte string.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class CancelCheckCardRequest(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelCheckCardRequest, CancelCheckCardRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the builder with the current unknown bytes so that build() yields an equal message.
     */
    override fun newBuilder(): Builder {
        val builder: Builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CancelCheckCardRequest) {
            return false
        }
        // With no declared fields, two instances are equal exactly when their preserved unknown
        // bytes match.
        return (unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    override fun toString(): String {
        // Shows no unknown field content, so every instance prints the same text.
        return "CancelCheckCardRequest{}"
    }

    fun copy(
        unknownFields: ByteString = this.unknownFields
    ): CancelCheckCardRequest = CancelCheckCardRequest(unknownFields)

    class Builder : Message.Builder<CancelCheckCardRequest, Builder>() {
        override fun build(): CancelCheckCardRequest = CancelCheckCardRequest(buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CancelCheckCardRequest> = object : ProtoAdapter<CancelCheckCardRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CancelCheckCardRequest::class,
            "type.googleapis.com/CancelCheckCardRequest",
            Syntax.PROTO_3,
            null,
            "com/stripe/bbpos/sdk/cancel_check_card.proto"
        ) {
            override fun encodedSize(`value`: CancelCheckCardRequest): Int {
                // Size equals the raw byte count since nothing else is written, so an empty
                // message encodes to zero bytes.
                return value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, `value`: CancelCheckCardRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: CancelCheckCardRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CancelCheckCardRequest {
                val token: Long = reader.beginMessage()
                while (true) {
                    val tag: Int = reader.nextTag()
                    // nextTag returns -1 once the reader reaches the end of this message's bounds.
                    if (tag == -1) break
                    // Every tag is kept as unknown, so bytes from a richer schema survive a decode
                    // and re-encode.
                    reader.readUnknownField(tag)
                }
                return CancelCheckCardRequest(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction strips the only content the message holds, leaving an empty message.
            override fun redact(`value`: CancelCheckCardRequest): CancelCheckCardRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
