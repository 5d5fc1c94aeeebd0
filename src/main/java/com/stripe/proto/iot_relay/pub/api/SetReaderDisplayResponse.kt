/*
 * Holds one optional ReaderResponse as a proto3 message and converts it to and from wire bytes
 * under tag 1. Any field it does not recognise is kept as raw bytes in unknownFields. Instances
 * are immutable, so changes go through newBuilder or copy, while the companion ADAPTER handles
 * size, encoding, decoding and redaction. Decoding sorts tag 1 into the field and every other tag
 * into unknownFields, and encoding writes those bytes back after the field so unrecognised data
 * survives a round trip.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import okio.ByteString

public class SetReaderDisplayResponse(
    @WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        jsonName = "readerResponse",
        label = OMIT_IDENTITY
    )
    public val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SetReaderDisplayResponse, SetReaderDisplayResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both the field and the unknown bytes, so calling build() on an untouched builder
     * gives an equal message.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.reader_response = reader_response
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SetReaderDisplayResponse) return false
        // Unknown bytes count toward equality, so two messages that differ only in unrecognised
        // fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (reader_response != other.reader_response) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the hash, and zero means it has not been computed yet, so a hash
        // that really works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The unknownFields hash is multiplied by 37 and the field hash is added: an unknown
            // hash of 2 and a field hash of 5 give 79, and a null field adds 0.
            result = result * 37 + (reader_response?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // A null field is left out, so an empty message prints as SetReaderDisplayResponse{}.
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "SetReaderDisplayResponse{", separator = ", ", postfix =
                "}")
    }

    public fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields:
            ByteString = this.unknownFields): SetReaderDisplayResponse =
            SetReaderDisplayResponse(reader_response, unknownFields)

    public class Builder : Message.Builder<SetReaderDisplayResponse, Builder>() {
        @JvmField
        public var reader_response: ReaderResponse? = null

        // Returns this so setter calls can be chained before build().
        public fun reader_response(reader_response: ReaderResponse?): Builder {
            this.reader_response = reader_response
            return this
        }

        public override fun build(): SetReaderDisplayResponse = SetReaderDisplayResponse(
                reader_response = reader_response,
                unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SetReaderDisplayResponse> = object :
                ProtoAdapter<SetReaderDisplayResponse>(
            FieldEncoding.LENGTH_DELIMITED,
                SetReaderDisplayResponse::class,
                "type.googleapis.com/com.stripe.iot_relay.pub.api.SetReaderDisplayResponse",
                PROTO_3,
                null,
                "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            // Must agree exactly with the bytes encode produces, because the size becomes the
            // length prefix when this message is nested in another; a null field adds 0.
            public override fun encodedSize(value: SetReaderDisplayResponse): Int {
                var size = value.unknownFields.size
                size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: SetReaderDisplayResponse) {
                // A null field writes nothing, which is how proto3 leaves the field out.
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: SetReaderDisplayResponse) {
                // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes
                // first places them after field 1, the same layout the forward encode produces.
                writer.writeBytes(value.unknownFields)
                ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            }

            public override fun decode(reader: ProtoReader): SetReaderDisplayResponse {
                var reader_response: ReaderResponse? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the later decoded value replaces the
                        // earlier one.
                        1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SetReaderDisplayResponse(
                    reader_response = reader_response,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested response through its own adapter and drops the unknown bytes,
            // whose content cannot be inspected field by field.
            public override fun redact(value: SetReaderDisplayResponse): SetReaderDisplayResponse =
                    value.copy(
                reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
