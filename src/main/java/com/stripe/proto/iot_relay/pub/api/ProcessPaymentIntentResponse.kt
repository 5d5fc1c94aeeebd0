/*
 * Models a proto3 response holding one optional nested ReaderResponse at tag 1, plus any
 * unrecognized fields kept for round-tripping. The companion ADAPTER sizes, writes and reads the
 * message, handing the nested field to ReaderResponse.ADAPTER. Builder and copy carry both values,
 * so a rebuilt message equals its source. Equality compares both values, and hashing caches the
 * combined result in the inherited hashCode field.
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
import kotlin.collections.joinToString
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * reader_response is null when tag 1 was absent from the input; under OMIT_IDENTITY a null value
 * adds nothing to the encoding.
 */
class ProcessPaymentIntentResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        jsonName = "readerResponse",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ProcessPaymentIntentResponse, ProcessPaymentIntentResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.reader_response = reader_response
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProcessPaymentIntentResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (reader_response != other.reader_response) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is computed once and stored, with 0 meaning not yet computed, so a hash that
        // really is 0 is recomputed on each call. For example, an unknown-field hash of 5 with no
        // reader_response gives 5 * 37 + 0 = 185.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (reader_response?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only a present reader_response is listed, so an instance without one prints as
        // ProcessPaymentIntentResponse{}; unknown fields are never shown.
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "ProcessPaymentIntentResponse{", separator = ", ", postfix = "}")
    }

    fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
        this.unknownFields): ProcessPaymentIntentResponse = ProcessPaymentIntentResponse(reader_response,
        unknownFields)

    class Builder
        internal constructor() : Message.Builder<ProcessPaymentIntentResponse, Builder>() {
        @JvmField
        var reader_response: ReaderResponse? = null

        fun reader_response(reader_response: ReaderResponse?): Builder {
            this.reader_response = reader_response
            return this
        }

        override fun build(): ProcessPaymentIntentResponse = ProcessPaymentIntentResponse(reader_response,
            buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProcessPaymentIntentResponse> = object
            : ProtoAdapter<ProcessPaymentIntentResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ProcessPaymentIntentResponse::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.ProcessPaymentIntentResponse",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            override fun encodedSize(value: ProcessPaymentIntentResponse): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag yields 0 for a null reader_response, so the size then equals
                // the unknown-field length alone.
                size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ProcessPaymentIntentResponse) {
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to the forward encode; the output still places tag 1 before the unknown
            // fields.
            override fun encode(writer: ReverseProtoWriter, value: ProcessPaymentIntentResponse) {
                writer.writeBytes(value.unknownFields)
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            }

            override fun decode(reader: ProtoReader): ProcessPaymentIntentResponse {
                var reader_response: ReaderResponse? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the later value replaces the earlier
                        // one.
                        1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProcessPaymentIntentResponse(
                    reader_response = reader_response,
                    unknownFields = unknownFields
                )
            }

            // Redaction is applied to a present nested reader_response, and all unknown fields are
            // dropped.
            override fun redact(value: ProcessPaymentIntentResponse): ProcessPaymentIntentResponse = value.copy(
                reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
