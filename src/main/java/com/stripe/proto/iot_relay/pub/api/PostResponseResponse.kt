/*
 * Defines an empty proto3 response message whose only content is any unrecognized fields kept from
 * the wire. The companion ADAPTER encodes and decodes it by copying those unknown-field bytes as
 * they are, so data from a richer schema survives a round trip. Builder and copy both carry those
 * bytes forward, and equality and hashing depend on nothing else.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class PostResponseResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PostResponseResponse, PostResponseResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Carrying the unknown-field bytes into the builder lets build() produce a message equal
        // to this one.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostResponseResponse) return false
        // With no declared fields, two instances are equal exactly when their unknown-field bytes
        // match, so any two with none are equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {

        // Unknown fields are left out of the text, so every instance prints the same string.
        return "PostResponseResponse{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): PostResponseResponse = PostResponseResponse(unknownFields)

    class Builder
        internal constructor() : Message.Builder<PostResponseResponse, Builder>() {
        override fun build(): PostResponseResponse = PostResponseResponse(
            buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PostResponseResponse> = object
            : ProtoAdapter<PostResponseResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PostResponseResponse::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.PostResponseResponse",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/iot_response_api_service.proto"
        ) {
            override fun encodedSize(value: PostResponseResponse): Int {
                // The size is just the raw unknown-field length; an instance with none encodes to
                // zero bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: PostResponseResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PostResponseResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PostResponseResponse {
                // Every tag is unrecognized here, so each one is read into the unknown-field
                // buffer that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return PostResponseResponse(
                    unknownFields
                )
            }

            // Redaction discards all unknown fields, leaving an empty message.
            override fun redact(value: PostResponseResponse): PostResponseResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
