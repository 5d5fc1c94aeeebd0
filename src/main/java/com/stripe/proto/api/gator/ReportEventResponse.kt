/*
 * A protobuf message with no declared fields, handled through the Wire library. Each value holds
 * only the unknown-field bytes it was decoded from, and the builder, adapter, equality and copy
 * all pass those bytes along. Decoding keeps every tag as raw bytes, and encoding writes them back
 * unchanged, so a round trip keeps fields this schema does not know. Redaction drops those bytes
 * and leaves an empty message.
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

class ReportEventResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportEventResponse, ReportEventResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the builder with the stored unknown bytes, so calling build() right away gives a
     * message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportEventResponse) return false
        // Unknown bytes are the only state, so two messages decoded from the same bytes are equal,
        // and so are two built with no bytes.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Hashes the same bytes that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        // Unknown fields are left out of the text, so messages with different bytes print the
        // same.
        return "ReportEventResponse{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ReportEventResponse = ReportEventResponse(unknownFields)

    class Builder : Message.Builder<ReportEventResponse, Builder>() {
        override fun build(): ReportEventResponse {
            return ReportEventResponse(
                buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportEventResponse> = object : ProtoAdapter<ReportEventResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ReportEventResponse::class,
            "type.googleapis.com/com.stripe.proto.api.gator.ReportEventResponse",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/gator/gator_service.proto"
        ) {
            override fun encodedSize(value: ReportEventResponse): Int {
                // The size is just the unknown byte count: 5 stored bytes give 5, and an empty
                // message gives 0.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: ReportEventResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ReportEventResponse) {
                // Writes the same bytes as the forward writer, so both writers produce identical
                // output.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ReportEventResponse {
                // With only an else branch, every tag is read as unknown, and forEachTag returns
                // all of those bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReportEventResponse(
                    unknownFields = unknownFields
                )
            }

            // Copies the message with its unknown bytes cleared, so nothing from unknown fields
            // survives redaction.
            override fun redact(value: ReportEventResponse): ReportEventResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
