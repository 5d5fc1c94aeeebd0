/*
 * Represents an inter-process request for reboot-time status that declares no fields and carries
 * only unknown fields. This lets bytes written by a newer schema survive a decode-and-re-encode
 * round trip. The companion ADAPTER serializes a message by writing those raw bytes and rebuilds
 * one from every tag it reads. Builder and copy build new instances from the same bytes. Equality
 * and hashing depend only on them.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class GetRebootTimeStatusRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRebootTimeStatusRequest, GetRebootTimeStatusRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * The builder is seeded with this message's unknown bytes, so calling build() on it yields a
     * message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetRebootTimeStatusRequest) return false
        // Two instances whose retained unknown bytes differ are unequal, even though no declared
        // field exists to differ.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    fun copy(unknownFields: ByteString = this.unknownFields): GetRebootTimeStatusRequest = GetRebootTimeStatusRequest(unknownFields)

    override fun toString(): String {
        // Unknown fields are left out of the text, so two unequal instances can print identically.
        return "GetRebootTimeStatusRequest{}"
    }

    class Builder : Message.Builder<GetRebootTimeStatusRequest, Builder>() {
        /**
         * buildUnknownFields returns whatever addUnknownFields collected; a fresh builder yields
         * ByteString.EMPTY.
         */
        override fun build(): GetRebootTimeStatusRequest = GetRebootTimeStatusRequest(buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<GetRebootTimeStatusRequest> = object : ProtoAdapter<GetRebootTimeStatusRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            GetRebootTimeStatusRequest::class, 
            "type.googleapis.com/com.stripe.proto.api.ipc.GetRebootTimeStatusRequest", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
        ) {
            override fun encodedSize(value: GetRebootTimeStatusRequest): Int {
                // The size is only the retained unknown bytes, so a message decoded from empty
                // input encodes to zero bytes.
                val size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetRebootTimeStatusRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GetRebootTimeStatusRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetRebootTimeStatusRequest {
                // The message has no fields, so every tag is kept as unknown
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> {
                            reader.readUnknownField(tag)
                        }
                    }
                }
                // forEachTag reads to the end of the message and hands back the unknown bytes it
                // accumulated.
                return GetRebootTimeStatusRequest(
                    unknownFields = unknownFields
                )
            }

            // Redaction drops all unknown bytes and leaves an empty message, since there is no
            // declared field to keep.
            override fun redact(value: GetRebootTimeStatusRequest) = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
