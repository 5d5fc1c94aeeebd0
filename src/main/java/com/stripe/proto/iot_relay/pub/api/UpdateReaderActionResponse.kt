/*
 * Models a proto3 message with no declared fields, so its whole content is whatever unknown fields
 * arrive, kept as raw bytes. The builder, copy and ADAPTER only pass those bytes along, which lets
 * a message decoded from newer data be written back unchanged. Equality and hashing depend on
 * those bytes alone.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

public class UpdateReaderActionResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateReaderActionResponse, UpdateReaderActionResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries the unknown bytes over so build() returns an equal message.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateReaderActionResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages that have fields, this hash is not cached, so the bytes are hashed again
     * on every call.
     */
    public override fun hashCode(): Int = unknownFields.hashCode()

    public fun copy(unknownFields: ByteString = this.unknownFields): UpdateReaderActionResponse =
            UpdateReaderActionResponse(unknownFields)

    /**
     * The text is constant, and the unknown bytes are never shown.
     */
    public override fun toString(): String = "UpdateReaderActionResponse{}"

    public class Builder : Message.Builder<UpdateReaderActionResponse, Builder>() {
        public override fun build(): UpdateReaderActionResponse = UpdateReaderActionResponse(
                unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UpdateReaderActionResponse> = object :
                ProtoAdapter<UpdateReaderActionResponse>(
            FieldEncoding.LENGTH_DELIMITED,
                UpdateReaderActionResponse::class,
                "type.googleapis.com/com.stripe.iot_relay.pub.api.UpdateReaderActionResponse",
                PROTO_3,
                null,
                "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            // The size is exactly the length of the unknown bytes, so a message with none encodes
            // to zero bytes.
            public override fun encodedSize(value: UpdateReaderActionResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, value: UpdateReaderActionResponse) {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value:
                    UpdateReaderActionResponse) {
                // With nothing else to write, both writers produce the same output.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): UpdateReaderActionResponse {
                // Every tag counts as unknown, so each one goes to readUnknownField and is
                // collected into the returned bytes.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return UpdateReaderActionResponse(
                    unknownFields = unknownFields
                )
            }

            // Because unknown bytes are its only content, redaction always returns an empty
            // message.
            public override fun redact(value: UpdateReaderActionResponse):
                    UpdateReaderActionResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
