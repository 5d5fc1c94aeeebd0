/*
 * Models a proto3 message holding a single success flag, plus preserved unknown field bytes. The
 * message is immutable, and newBuilder, copy and Builder.build all carry the unknown fields along.
 * The companion ADAPTER writes success only when it is true, so false and absent look identical on
 * the wire and both decode to false.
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
import okio.ByteString
import kotlin.jvm.JvmField

class ApplySettingsResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApplySettingsResponse, ApplySettingsResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies success and the unknown fields, so building from an untouched builder gives an equal
     * response.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.success = success
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Both the flag and the unknown bytes must match for two responses to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ApplySettingsResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        return true
    }

    /**
     * The hash is cached in super.hashCode, where 0 means not yet computed. The result is the
     * unknown fields' hash times 37, plus the Boolean's hash.
     */
    override fun hashCode(): Int {
        // Computed once and cached in Message.hashCode
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The flag is printed as is; unknown fields are not shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """success=$success"""
        return result.joinToString(prefix = "ApplySettingsResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Keeps the unknown fields unless a replacement is passed.
     */
    fun copy(
        success: Boolean = this.success,
        unknownFields: ByteString = this.unknownFields,
    ): ApplySettingsResponse = ApplySettingsResponse(success, unknownFields)

    /**
     * Builds [ApplySettingsResponse] instances.
     */
    class Builder :
        Message.Builder<ApplySettingsResponse, Builder>() {
        // Defaults to false, matching the message default, so a response built without setting it
        // encodes to only its unknown bytes.
        @JvmField
        var success: Boolean = false

        fun success(success: Boolean): Builder = apply {
            this.success = success
        }

        override fun build(): ApplySettingsResponse =
            ApplySettingsResponse(
                success = success,
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ApplySettingsResponse> = object : ProtoAdapter<ApplySettingsResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ApplySettingsResponse::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.ApplySettingsResponse",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto",
        ) {
            // A true value costs a one-byte key plus a one-byte varint, so success = true with no
            // unknown fields gives 2. A false value adds nothing beyond the unknown byte count.
            override fun encodedSize(`value`: ApplySettingsResponse): Int {
                var size = value.unknownFields.size
                if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ApplySettingsResponse) {
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes go first because the reverse writer fills from the end, which
            // leaves tag 1 ahead of them, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: ApplySettingsResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            // Starts at false, so input without tag 1 decodes as unsuccessful. Any other tag is
            // kept as unknown bytes for later re-encoding.
            override fun decode(reader: ProtoReader): ApplySettingsResponse {
                var success: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ApplySettingsResponse(
                    success = success,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; the success flag is kept.
            override fun redact(`value`: ApplySettingsResponse): ApplySettingsResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Configures a fresh Builder inside a lambda and returns the built response.
         */
        inline fun build(body: Builder.() -> Unit): ApplySettingsResponse = Builder().apply(body).build()
    }
}
