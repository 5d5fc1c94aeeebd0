/*
 * Holds a protobuf message with a single optional nested ReaderResponse under tag 1, plus any
 * unrecognized bytes read alongside it. Instances are immutable. The Builder collects a value and
 * build() creates the message, while newBuilder() and copy() go the other way. The companion
 * ADAPTER handles sizing, encoding, decoding and redaction, always pairing field 1 with the
 * retained unknown bytes so they survive a decode and re-encode.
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
import okio.ByteString
import java.io.IOException
import kotlin.jvm.JvmField

class CollectDataResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "readerResponse",
        schemaIndex = 0
    )
    @JvmField
    val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectDataResponse, CollectDataResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.reader_response = reader_response
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CollectDataResponse) return false
        // Unknown bytes take part in equality, so two messages with the same reader_response but
        // different unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (reader_response != other.reader_response) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, and 0 means "not yet computed", so a message whose
        // hash is truly 0 recomputes it on every call. For example, if unknownFields hashes to 5
        // and reader_response is null, the result is 5 * 37 + 0 = 185.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (reader_response?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null field is left out, so an empty message prints as CollectDataResponse{}.
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "CollectDataResponse{", separator = ", ", postfix = "}")
    }

    fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString = this.unknownFields) = CollectDataResponse(reader_response, unknownFields)

    class Builder : Message.Builder<CollectDataResponse, Builder>() {
        @JvmField
        var reader_response: ReaderResponse? = null

        fun reader_response(reader_response: ReaderResponse?) = apply {
            this.reader_response = reader_response
        }

        // buildUnknownFields() returns the bytes passed to addUnknownFields, for example those
        // copied in by newBuilder().
        override fun build() = CollectDataResponse(
            reader_response = reader_response,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CollectDataResponse> = object : ProtoAdapter<CollectDataResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CollectDataResponse::class, 
            "type.googleapis.com/com.stripe.iot_relay.pub.api.CollectDataResponse", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            override fun encodedSize(value: CollectDataResponse): Int {
                var size = value.unknownFields.size
                // When reader_response is null, the tagged size adds 0, so the total is just the
                // unknown byte count.
                size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CollectDataResponse) {
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the back, so writing unknown bytes first
            // still places them after field 1, giving the same layout as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: CollectDataResponse) {
                writer.writeBytes(value.unknownFields)
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            }

            override fun decode(reader: ProtoReader): CollectDataResponse {
                var reader_response: ReaderResponse? = null
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    // If tag 1 appears more than once, the last occurrence replaces the earlier
                    // ones and they are not merged.
                    1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return CollectDataResponse(
                    reader_response = reader_response,
                    unknownFields = unknownFields
                )
            }

            // Redaction discards all unknown bytes and redacts the nested response only when one
            // is present.
            override fun redact(value: CollectDataResponse): CollectDataResponse = value.copy(
                reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This allows builder-block construction, for example CollectDataResponse.build {
         * reader_response = r }.
         */
        inline fun build(body: Builder.() -> Unit): CollectDataResponse = Builder().apply(body).build()
    }
}
