/*
 * Models a protobuf request message with no declared fields, whose only content is the unknown
 * fields it carries from decoding to re-encoding. The adapter decodes every incoming tag into that
 * unknown-field byte string and writes those bytes back out unchanged. Equality, hashing, copying
 * and the builder all pass through the same bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetIntentRequest (
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetIntentRequest, GetIntentRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeding the builder with the current unknown fields lets newBuilder().build() return an
     * equal message.
     */
    override fun newBuilder(): Builder = Builder().apply {
        addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetIntentRequest) return false
        // Unknown fields are the only state, so two requests are equal exactly when their raw
        // unknown bytes match.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "GetIntentRequest{}"

    fun copy(unknownFields: ByteString = this.unknownFields): GetIntentRequest = GetIntentRequest(
        unknownFields
    )

    class Builder : Message.Builder<GetIntentRequest, Builder>() {
        override fun build(): GetIntentRequest = GetIntentRequest(
            buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GetIntentRequest> = object : ProtoAdapter<GetIntentRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetIntentRequest::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.GetIntentRequest",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
        ) {
            // The size is just the stored unknown bytes, so a request with none encodes to zero
            // bytes.
            override fun encodedSize(value: GetIntentRequest): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: GetIntentRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GetIntentRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetIntentRequest {
                // No tag is recognised, so each field read is kept as unknown and returned as one
                // combined byte string.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return GetIntentRequest(
                    unknownFields
                )
            }

            // Dropping the unknown fields leaves nothing, so a redacted request always equals
            // GetIntentRequest().
            override fun redact(value: GetIntentRequest): GetIntentRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
