/*
 * A Wire protocol-buffer message that carries one optional ReaderResponse under field tag 1, and
 * keeps any fields it does not recognize as raw bytes. The companion ADAPTER sizes, writes, reads
 * and redacts instances. When reading, it walks the tags and routes anything other than tag 1 into
 * unknownFields. Instances are never changed in place: newBuilder, Builder and copy each produce a
 * new object. Equality and hashing cover both the field and the unknown bytes, but toString shows
 * only reader_response.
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
import kotlin.jvm.JvmField
import okio.ByteString

class CheckGiftCardBalanceResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        jsonName = "readerResponse",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckGiftCardBalanceResponse, CheckGiftCardBalanceResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().apply {
        reader_response = this@CheckGiftCardBalanceResponse.reader_response
        // Carrying the unrecognized bytes into the builder lets build() re-emit them, so a decode,
        // rebuild and encode round trip keeps fields this schema does not define.
        addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckGiftCardBalanceResponse) return false
        // Two messages with the same reader_response but different unrecognized bytes compare as
        // unequal.
        if (unknownFields != other.unknownFields) return false
        return reader_response == other.reader_response
    }

    override fun hashCode(): Int {
        // The hash is cached in the base message, and zero means not yet computed, so a message
        // whose real hash is 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For example, an unknownFields hash of 5 and a field hash of 2 give 5 * 37 + 2 = 187.
            result = result * 37 + (reader_response?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "CheckGiftCardBalanceResponse{", separator = ", ", postfix = "}")
    }

    fun copy(reader_response: ReaderResponse? = this.reader_response,
            unknownFields: ByteString = this.unknownFields): CheckGiftCardBalanceResponse =
        CheckGiftCardBalanceResponse(reader_response, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CheckGiftCardBalanceResponse> = object :
            ProtoAdapter<CheckGiftCardBalanceResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CheckGiftCardBalanceResponse::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.CheckGiftCardBalanceResponse", 
            Syntax.PROTO_3, 
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            override fun encodedSize(value: CheckGiftCardBalanceResponse): Int {
                // The total is the raw unknown bytes plus field 1 with its tag and length prefix,
                // matching what both encode methods write.
                var size = value.unknownFields.size
                size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CheckGiftCardBalanceResponse) {
                if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so these steps run in the opposite
            // order to the forward encode. Both produce the same bytes: field 1 first, then the
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: CheckGiftCardBalanceResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            }

            override fun decode(reader: ProtoReader): CheckGiftCardBalanceResponse {
                var reader_response: ReaderResponse? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the later value replaces the earlier
                        // one rather than being merged into it.
                        1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckGiftCardBalanceResponse(
                    reader_response = reader_response,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into the nested response, leaves a null field as null, and drops
            // all unrecognized bytes.
            override fun redact(value: CheckGiftCardBalanceResponse): CheckGiftCardBalanceResponse = value.copy(
                reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Runs the lambda on a fresh Builder and builds the result, so fields the lambda does not
        // set keep their defaults.
        inline fun build(body: Builder.() -> Unit): CheckGiftCardBalanceResponse = Builder().apply(body).build()
    }

    class Builder : Message.Builder<CheckGiftCardBalanceResponse, Builder>() {
        @JvmField
        var reader_response: ReaderResponse? = null

        fun reader_response(reader_response: ReaderResponse?): Builder {
            this.reader_response = reader_response
            return this
        }

        /**
         * buildUnknownFields returns the bytes gathered through addUnknownFields, such as those
         * copied in by newBuilder.
         */
        override fun build(): CheckGiftCardBalanceResponse = CheckGiftCardBalanceResponse(
            reader_response = reader_response,
            unknownFields = buildUnknownFields()
        )
    }
}
