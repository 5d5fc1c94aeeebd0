/*
 * Models a proto3 message that carries three strings (version, absoluteFilePath and mode), plus
 * the raw bytes of any fields it did not recognise. Instances are immutable, so changes go through
 * newBuilder or copy, and Builder.build gathers its values and its accumulated unknown fields into
 * a new message. The companion ADAPTER does all wire work. Its encodedSize and both encode
 * overloads skip any string equal to the empty default, so an empty field and an absent field
 * serialise the same way.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

class ApplySettingsRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val version: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    @JvmField
    val absoluteFilePath: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    @JvmField
    val mode: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApplySettingsRequest, ApplySettingsRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the Builder with every current value and re-attaches the unknown fields, so calling
     * build() on an untouched builder gives a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.version = version
        builder.absoluteFilePath = absoluteFilePath
        builder.mode = mode
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields count toward equality, so two requests with the same three strings but
     * different preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ApplySettingsRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (absoluteFilePath != other.absoluteFilePath) return false
        if (mode != other.mode) return false
        return true
    }

    /**
     * super.hashCode stays 0 until the hash is first computed; a real hash that happens to be 0 is
     * simply recomputed on each call, giving the same answer. Each step multiplies by 37 before
     * adding the next field's hash, so field order matters.
     */
    override fun hashCode(): Int {
        // Computed once and cached in Message.hashCode
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + version.hashCode()
            result = result * 37 + absoluteFilePath.hashCode()
            result = result * 37 + mode.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Strings pass through sanitize before being joined, and unknown fields are left out of the
     * text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """version=${sanitize(version)}"""
        result += """absoluteFilePath=${sanitize(absoluteFilePath)}"""
        result += """mode=${sanitize(mode)}"""
        return result.joinToString(prefix = "ApplySettingsRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Every parameter defaults to the current value, so naming only the changed ones keeps the
     * rest, including unknown fields.
     */
    fun copy(
        version: String = this.version,
        absoluteFilePath: String = this.absoluteFilePath,
        mode: String = this.mode,
        unknownFields: ByteString = this.unknownFields,
    ): ApplySettingsRequest = ApplySettingsRequest(version, absoluteFilePath, mode, unknownFields)

    /**
     * Builds [ApplySettingsRequest] instances.
     */
    class Builder :
        Message.Builder<ApplySettingsRequest, Builder>() {
        // Builder fields start at the same empty defaults as the message, so a field that is never
        // set builds as empty and is omitted on encode.
        @JvmField
        var version: String = ""

        @JvmField
        var absoluteFilePath: String = ""

        @JvmField
        var mode: String = ""

        fun version(version: String): Builder = apply {
            this.version = version
        }

        fun absoluteFilePath(absoluteFilePath: String): Builder = apply {
            this.absoluteFilePath = absoluteFilePath
        }

        fun mode(mode: String): Builder = apply {
            this.mode = mode
        }

        override fun build(): ApplySettingsRequest =
            ApplySettingsRequest(
                version = version,
                absoluteFilePath = absoluteFilePath,
                mode = mode,
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ApplySettingsRequest> = object : ProtoAdapter<ApplySettingsRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ApplySettingsRequest::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.ApplySettingsRequest",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto",
        ) {
            // Adds the tagged, length-prefixed size of each non-empty field to the unknown byte
            // count. For version "1.0" that is one key byte, one length byte and three content
            // bytes, 5 in total.
            override fun encodedSize(`value`: ApplySettingsRequest): Int {
                var size = value.unknownFields.size
                if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
                if (value.absoluteFilePath != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.absoluteFilePath)
                if (value.mode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.mode)
                return size
            }

            // Fields are written in ascending tag order, followed by the unknown bytes.
            // encodedSize must skip exactly the same empty fields, or the computed length will not
            // match what is written.
            override fun encode(writer: ProtoWriter, `value`: ApplySettingsRequest) {
                if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
                if (value.absoluteFilePath != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.absoluteFilePath)
                if (value.mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mode)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Writing the unknown bytes first
            // and then tags 3, 2 and 1 therefore produces the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, `value`: ApplySettingsRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mode)
                if (value.absoluteFilePath != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.absoluteFilePath)
                if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
            }

            // Locals start empty, so a field missing from the input decodes as empty, and a
            // repeated tag overwrites the earlier value. forEachTag returns the bytes routed to
            // readUnknownField, which are kept so that re-encoding preserves them.
            override fun decode(reader: ProtoReader): ApplySettingsRequest {
                var version: String = ""
                var absoluteFilePath: String = ""
                var mode: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> version = ProtoAdapter.STRING.decode(reader)
                        2 -> absoluteFilePath = ProtoAdapter.STRING.decode(reader)
                        3 -> mode = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ApplySettingsRequest(
                    version = version,
                    absoluteFilePath = absoluteFilePath,
                    mode = mode,
                    unknownFields = unknownFields
                )
            }

            // No field is marked for redaction, so redacting only strips the unknown fields and
            // keeps all three strings.
            override fun redact(`value`: ApplySettingsRequest): ApplySettingsRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Configures a fresh Builder inside a lambda and returns the built message in one
         * expression.
         */
        inline fun build(body: Builder.() -> Unit): ApplySettingsRequest = Builder().apply(body).build()
    }
}
