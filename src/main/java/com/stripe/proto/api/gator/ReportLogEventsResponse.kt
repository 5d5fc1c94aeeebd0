/*
 * An empty protobuf response handled through the Wire library: its unknown-field bytes are the
 * whole of its state. The adapter reads every incoming tag as unknown and stores the raw bytes on
 * the message. Writing, sizing, equality and hashing all work on those same bytes, so data from a
 * newer schema passes through untouched. Redaction clears the bytes and gives back an empty
 * response.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class ReportLogEventsResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportLogEventsResponse, ReportLogEventsResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the stored unknown bytes into a fresh builder, so build() gives back an equal
     * response unless more fields are added first.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportLogEventsResponse) return false
        // A response with no unknown bytes equals any other such response, because the byte
        // comparison is the only check.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Follows equals by hashing only the unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        // The output is fixed and never shows unknown fields, even when bytes are present.
        return "ReportLogEventsResponse{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ReportLogEventsResponse = ReportLogEventsResponse(unknownFields)

    class Builder : Message.Builder<ReportLogEventsResponse, Builder>() {
        override fun build(): ReportLogEventsResponse {
            return ReportLogEventsResponse(
                buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportLogEventsResponse> = object : ProtoAdapter<ReportLogEventsResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ReportLogEventsResponse::class,
            "type.googleapis.com/com.stripe.proto.api.gator.ReportLogEventsResponse",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/gator/gator_service.proto"
        ) {
            override fun encodedSize(value: ReportLogEventsResponse): Int {
                // The size comes only from the unknown fields. Decoding 3 unknown bytes and
                // encoding them again gives a size of 3.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: ReportLogEventsResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ReportLogEventsResponse) {
                // The reverse writer gets the same bytes as the forward path, so the choice of
                // writer does not change the output.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ReportLogEventsResponse {
                // Every tag falls to the else branch and is kept as unknown. The bytes collected
                // this way become the response's only content.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReportLogEventsResponse(
                    unknownFields = unknownFields
                )
            }

            // Redaction removes all unknown bytes, so the result encodes to zero bytes.
            override fun redact(value: ReportLogEventsResponse): ReportLogEventsResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
