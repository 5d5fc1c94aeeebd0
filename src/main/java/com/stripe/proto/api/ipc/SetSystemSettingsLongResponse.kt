/*
 * Holds the single boolean result of a system-settings "set" call as an immutable proto3 message,
 * keeping any unrecognized wire bytes in unknownFields so they survive a decode and re-encode.
 * Instances come from the constructor, from Builder.build(), from copy() or from ADAPTER.decode().
 * ADAPTER turns them into bytes and back. A false success is the proto3 default and is never
 * written, so bytes without tag 1 decode to false.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

class SetSystemSettingsLongResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetSystemSettingsLongResponse, SetSystemSettingsLongResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries the unknown fields as well as success, so calling build() on the returned builder
     * gives a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.success = success
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SetSystemSettingsLongResponse) return false
        // Unknown fields take part in equality, so two messages with the same success but
        // different preserved extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        return success == other.success
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed", so a
        // hash that really works out to 0 is recomputed on each call. For example, with h the hash
        // of the unknown fields, success = true gives h * 37 + 1231, since that is Boolean's hash
        // for true.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result.add("success=${success}")
        return result.joinToString(prefix = "SetSystemSettingsLongResponse{", separator = ", ", postfix = "}")
    }

    fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields): SetSystemSettingsLongResponse = SetSystemSettingsLongResponse(success, unknownFields)

    class Builder : Message.Builder<SetSystemSettingsLongResponse, Builder>() {
        @JvmField
        var success: Boolean = false

        fun success(success: Boolean): Builder {
            this.success = success
            return this
        }

        override fun build(): SetSystemSettingsLongResponse = SetSystemSettingsLongResponse(
            success = success,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SetSystemSettingsLongResponse> = object : ProtoAdapter<SetSystemSettingsLongResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            SetSystemSettingsLongResponse::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsLongResponse",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
        ) {
            override fun encodedSize(value: SetSystemSettingsLongResponse): Int {
                var size = value.unknownFields.size
                // Only true adds bytes: one tag byte and one varint byte, so true costs 2 bytes
                // and false costs 0 beyond the unknown fields.
                if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SetSystemSettingsLongResponse) {
                // Known fields go first and the preserved unknown bytes are appended after them.
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SetSystemSettingsLongResponse) {
                // ReverseProtoWriter builds output from the end backwards, so the unknown bytes
                // are written first here and still land after tag 1, matching the forward encoder.
                writer.writeBytes(value.unknownFields)
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            override fun decode(reader: ProtoReader): SetSystemSettingsLongResponse {
                var success: Boolean = false
                // forEachTag gathers every tag not handled below into the returned ByteString. If
                // tag 1 appears more than once, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SetSystemSettingsLongResponse(
                    success = success,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; success is kept because it carries no redaction
            // marking.
            override fun redact(value: SetSystemSettingsLongResponse): SetSystemSettingsLongResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
