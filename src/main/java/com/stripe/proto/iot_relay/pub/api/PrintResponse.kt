/*
 * Holds the reply to a print request, which carries at most one nested ReaderResponse, and
 * converts it to and from proto3 bytes through the companion ADAPTER. A null reader_response is
 * never written, and an absent tag decodes back to null. Unknown tags read by decode are kept and
 * written out again, while redact hands the nested value to its own adapter and drops them. The
 * message is immutable, so new values come from copy, the Builder or the build helper.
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

class PrintResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "readerResponse",
        schemaIndex = 0,
    )
    @JvmField
    val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrintResponse, PrintResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.reader_response = reader_response
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields take part in equality, so the same reader_response with different
     * unrecognised tags compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrintResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (reader_response != other.reader_response) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the inherited slot after first use. A null reader_response adds 0, so in that
        // case the result is unknownFields.hashCode()*37.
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
        // With no reader_response the output is just "PrintResponse{}".
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "PrintResponse{", separator = ", ", postfix = "}")
    }

    fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString = this.unknownFields): PrintResponse = PrintResponse(reader_response, unknownFields)

    class Builder : Message.Builder<PrintResponse, Builder>() {
        @JvmField
        var reader_response: ReaderResponse? = null

        fun reader_response(reader_response: ReaderResponse?): Builder {
            this.reader_response = reader_response
            return this
        }

        // Builds a new message from the current builder state plus any unknown fields added, such
        // as those copied in by newBuilder.
        override fun build(): PrintResponse = PrintResponse(reader_response, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrintResponse> = object : ProtoAdapter<PrintResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PrintResponse::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.PrintResponse",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            // Mirrors encode: it counts only the unknown-field bytes when reader_response is null,
            // and otherwise also the tag byte, a length prefix and the nested size.
            override fun encodedSize(value: PrintResponse): Int {
                var size = value.unknownFields.size
                if (value.reader_response != null) size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PrintResponse) {
                if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown fields go first because the reverse writer builds its output back to front,
            // which leaves them after tag 1, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PrintResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            }

            override fun decode(reader: ProtoReader): PrintResponse {
                var reader_response: ReaderResponse? = null
                // If tag 1 appears more than once, the last nested value replaces the earlier one
                // instead of being merged with it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrintResponse(reader_response, unknownFields)
            }

            // Redaction recurses into the nested response when present and drops unknown fields,
            // whose contents cannot be checked.
            override fun redact(value: PrintResponse): PrintResponse = value.copy(
                reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
        /**
         * Applies the lambda to a fresh Builder and builds the result, as in PrintResponse.build {
         * reader_response = r }.
         */
        inline fun build(body: PrintResponse.Builder.() -> Unit): PrintResponse = PrintResponse.Builder().apply(body).build()
    }
}
