/*
 * Carries a single string value for a system-settings "set" request as an immutable proto3
 * message, preserving unrecognized wire bytes in unknownFields. The Kotlin property is value_, but
 * it is declared as "value" for the wire schema. Builder and copy() produce new instances, and
 * ADAPTER encodes and decodes them. The empty string is the proto3 default and is never written,
 * so a missing tag 1 decodes to "".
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
import kotlin.jvm.JvmField
import okio.ByteString

class SetSystemSettingsStringRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        declaredName = "value",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val value_: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetSystemSettingsStringRequest, SetSystemSettingsStringRequest.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.value_ = value_
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields are compared before value_, so matching strings with different preserved
     * extra bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SetSystemSettingsStringRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (value_ != other.value_) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached like the other Wire messages: 0 marks "not computed". The result is the
        // unknown-fields hash times 37 plus the String hash of value_.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + value_.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The value is passed through Wire's sanitize before it is embedded, rather than being
        // inserted raw into the text.
        result.add("value_=${sanitize(value_)}")
        return result.joinToString(prefix = "SetSystemSettingsStringRequest{", separator = ", ", postfix = "}")
    }

    /**
     * The defaults reuse the current field values, so copy(value_ = "x") keeps the existing
     * unknown fields.
     */
    fun copy(value_: String = this.value_, unknownFields: ByteString = this.unknownFields): SetSystemSettingsStringRequest = SetSystemSettingsStringRequest(value_, unknownFields)

    class Builder : Message.Builder<SetSystemSettingsStringRequest, Builder>() {
        @JvmField
        var value_: String = ""

        fun value_(value_: String): Builder {
            this.value_ = value_
            return this
        }

        override fun build(): SetSystemSettingsStringRequest = SetSystemSettingsStringRequest(
            value_ = value_,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SetSystemSettingsStringRequest> = object : ProtoAdapter<SetSystemSettingsStringRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            SetSystemSettingsStringRequest::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsStringRequest",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
        ) {
            override fun encodedSize(value: SetSystemSettingsStringRequest): Int {
                var size = value.unknownFields.size
                // The empty string is skipped entirely. For "abc" the size is one tag byte, plus
                // one length byte, plus three UTF-8 bytes, giving 5 bytes.
                if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.value_)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SetSystemSettingsStringRequest) {
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value_)
                writer.writeBytes(value.unknownFields)
            }

            // Because the reverse writer fills from the end, writing the unknown bytes first
            // places them after the string field in the final output.
            override fun encode(writer: ReverseProtoWriter, value: SetSystemSettingsStringRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value_)
            }

            override fun decode(reader: ProtoReader): SetSystemSettingsStringRequest {
                var value_: String = ""
                // Any tag other than 1 is kept as raw bytes in the returned unknownFields. A
                // repeated tag 1 overwrites the earlier value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> value_ = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SetSystemSettingsStringRequest(
                    value_ = value_,
                    unknownFields = unknownFields
                )
            }

            // Clears only the unknown fields, so the string value is kept since the field has no
            // redaction marking.
            override fun redact(value: SetSystemSettingsStringRequest): SetSystemSettingsStringRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
