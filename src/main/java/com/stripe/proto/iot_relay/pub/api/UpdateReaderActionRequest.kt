/*
 * Carries a single string, sdk_id, as a proto3 message under tag 1, and keeps any unrecognised
 * fields as raw bytes. Instances are immutable, so changes go through newBuilder or copy, and the
 * companion ADAPTER converts to and from wire bytes. An sdk_id equal to the default "" is left off
 * the wire, so a decoder sees the same value whether it was sent or not. Unknown fields are
 * collected during decoding and written back after sdk_id.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class UpdateReaderActionRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "sdkId",
        label = OMIT_IDENTITY
    )
    public val sdk_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateReaderActionRequest, UpdateReaderActionRequest.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        // Copies sdk_id and the unknown bytes so an untouched builder rebuilds an equal message.
        builder.sdk_id = sdk_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateReaderActionRequest) return false
        // Unknown bytes take part in equality, so matching sdk_id values alone are not enough.
        if (unknownFields != other.unknownFields) return false
        if (sdk_id != other.sdk_id) return false
        return true
    }

    public override fun hashCode(): Int {
        // Zero in the cached super.hashCode means not yet computed, so a hash that is really 0 is
        // recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // An unknownFields hash of 3 and an sdk_id hash of 10 give 3 * 37 + 10 = 121.
            result = result * 37 + sdk_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // sdk_id is printed even when it holds the default, and it goes through sanitize before
        // being joined.
        result += """sdk_id=${sanitize(sdk_id)}"""
        return result.joinToString(prefix = "UpdateReaderActionRequest{", separator = ", ", postfix =
                "}")
    }

    public fun copy(sdk_id: String = this.sdk_id, unknownFields: ByteString = this.unknownFields):
            UpdateReaderActionRequest = UpdateReaderActionRequest(sdk_id, unknownFields)

    public class Builder : Message.Builder<UpdateReaderActionRequest, Builder>() {
        @JvmField
        public var sdk_id: String = ""

        // Returns this so the call can be chained before build().
        public fun sdk_id(sdk_id: String): Builder {
            this.sdk_id = sdk_id
            return this
        }

        public override fun build(): UpdateReaderActionRequest = UpdateReaderActionRequest(
                sdk_id = sdk_id,
                unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UpdateReaderActionRequest> = object :
                ProtoAdapter<UpdateReaderActionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
                UpdateReaderActionRequest::class,
                "type.googleapis.com/com.stripe.iot_relay.pub.api.UpdateReaderActionRequest",
                PROTO_3,
                null,
                "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            public override fun encodedSize(value: UpdateReaderActionRequest): Int {
                var size = value.unknownFields.size
                // The size check uses the same condition as encode, so the two stay in step; when
                // sdk_id is the default, only the unknown bytes are counted.
                if (value.sdk_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.sdk_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: UpdateReaderActionRequest) {
                if (value.sdk_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdk_id)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value:
                    UpdateReaderActionRequest) {
                // The reverse writer builds from the end, so writing the unknown bytes first puts
                // them after tag 1 in the final output.
                writer.writeBytes(value.unknownFields)
                if (value.sdk_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdk_id)
            }

            public override fun decode(reader: ProtoReader): UpdateReaderActionRequest {
                // Starts at the default, so input without tag 1 decodes to that value.
                var sdk_id: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 repeats, the later string replaces the earlier one.
                        1 -> sdk_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UpdateReaderActionRequest(
                    sdk_id = sdk_id,
                    unknownFields = unknownFields
                )
            }

            // sdk_id is kept unchanged, and only the unknown bytes are removed.
            public override fun redact(value: UpdateReaderActionRequest): UpdateReaderActionRequest =
                    value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
