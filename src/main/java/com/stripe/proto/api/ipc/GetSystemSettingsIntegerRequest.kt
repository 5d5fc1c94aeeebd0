/*
 * Represents a proto3 request message with no declared fields, so its only content is any unknown
 * bytes kept from decoding. The companion ADAPTER encodes and decodes it. An instance built with
 * defaults encodes to zero bytes. Equality, hashing and encoding depend only on unknownFields,
 * while toString leaves them out.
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

class GetSystemSettingsIntegerRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSystemSettingsIntegerRequest, GetSystemSettingsIntegerRequest.Builder>(ADAPTER,
    unknownFields) {
    /**
     * The builder carries only the retained unknown bytes, since there are no fields to copy.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetSystemSettingsIntegerRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * The hash comes from the unknown bytes alone, consistent with equals, and it is computed on
     * each call rather than cached.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text is fixed and does not change with the retained unknown bytes.
     */
    override fun toString(): String = "GetSystemSettingsIntegerRequest{}"

    /**
     * Redact calls this with empty bytes, which gives the default instance.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): GetSystemSettingsIntegerRequest =
        GetSystemSettingsIntegerRequest(unknownFields)

    class Builder : Message.Builder<GetSystemSettingsIntegerRequest, Builder>() {
        override fun build(): GetSystemSettingsIntegerRequest =
            GetSystemSettingsIntegerRequest(buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetSystemSettingsIntegerRequest> =
            object : ProtoAdapter<GetSystemSettingsIntegerRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                GetSystemSettingsIntegerRequest::class,
                "type.googleapis.com/com.stripe.proto.api.ipc.GetSystemSettingsIntegerRequest",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
            ) {
                // The size is just the unknown byte count, for example 0 for an instance built
                // with defaults.
                override fun encodedSize(value: GetSystemSettingsIntegerRequest): Int {
                    var size = value.unknownFields.size
                    return size
                }

                override fun encode(writer: ProtoWriter, value: GetSystemSettingsIntegerRequest) {
                    writer.writeBytes(value.unknownFields)
                }

                // With a single block to write, the reverse encoder produces the same bytes as the
                // forward one.
                override fun encode(writer: ReverseProtoWriter, value: GetSystemSettingsIntegerRequest) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): GetSystemSettingsIntegerRequest {
                    // Every tag goes to readUnknownField, so all incoming fields are kept as
                    // unknown bytes and written back out by encode.
                    val unknownFields = reader.forEachTag(reader::readUnknownField)
                    return GetSystemSettingsIntegerRequest(
                        unknownFields = unknownFields
                    )
                }

                // Redaction always yields an empty message, equal to one built with defaults.
                override fun redact(value: GetSystemSettingsIntegerRequest): GetSystemSettingsIntegerRequest = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }
}
