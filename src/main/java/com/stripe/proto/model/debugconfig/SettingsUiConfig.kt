/*
 * Holds one proto3 boolean setting, hideBuildDetails at tag 1, as an immutable Wire message that
 * also keeps any unrecognised bytes read from the wire. The companion ADAPTER does all
 * serialisation: decode reads tags into locals and then builds the instance, while encode and
 * encodedSize write the field only when it is true, followed by the preserved unknown bytes.
 * newBuilder and copy derive new instances from an existing one and carry the unknown bytes
 * across, so they survive an edit and re-encode.
 */
package com.stripe.proto.model.debugconfig

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class SettingsUiConfig(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val hideBuildDetails: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SettingsUiConfig, SettingsUiConfig.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.hideBuildDetails = hideBuildDetails
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SettingsUiConfig) return false
        // Unknown bytes take part in equality, so two messages with the same flag but different
        // unrecognised fields are not equal.
        if (unknownFields != other.unknownFields) return false
        return hideBuildDetails == other.hideBuildDetails
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that really is 0 is simply recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + hideBuildDetails.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unknown fields are left out of the text form.
        result += "hideBuildDetails=$hideBuildDetails"
        return result.joinToString(
            prefix = "SettingsUiConfig{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        hideBuildDetails: Boolean = this.hideBuildDetails,
        unknownFields: ByteString = this.unknownFields
    ): SettingsUiConfig = SettingsUiConfig(hideBuildDetails, unknownFields)

    class Builder : Message.Builder<SettingsUiConfig, Builder>() {
        @JvmField
        var hideBuildDetails: Boolean = false

        fun hideBuildDetails(hideBuildDetails: Boolean): Builder {
            this.hideBuildDetails = hideBuildDetails
            return this
        }

        // buildUnknownFields returns whatever was passed to addUnknownFields, for example by
        // newBuilder.
        override fun build(): SettingsUiConfig = SettingsUiConfig(
            hideBuildDetails = hideBuildDetails,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SettingsUiConfig> = object :
            ProtoAdapter<SettingsUiConfig>(
                FieldEncoding.LENGTH_DELIMITED, 
                SettingsUiConfig::class, 
                "type.googleapis.com/com.stripe.proto.model.debugconfig.SettingsUiConfig", 
                Syntax.PROTO_3, 
                null, 
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/debugconfig/debug_config_model.proto"
            ) {
            override fun encodedSize(value: SettingsUiConfig): Int {
                var size = value.unknownFields.size
                // Proto3 omits the default, so false adds nothing; true adds a one-byte key (field
                // 1, varint) plus a one-byte value, 2 bytes on top of unknownFields.size.
                if (value.hideBuildDetails != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.hideBuildDetails)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SettingsUiConfig) {
                if (value.hideBuildDetails != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hideBuildDetails)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
            // places them after field 1, the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SettingsUiConfig) {
                writer.writeBytes(value.unknownFields)
                if (value.hideBuildDetails != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hideBuildDetails)
            }

            override fun decode(reader: ProtoReader): SettingsUiConfig {
                // Starting at the proto3 default means an absent tag 1 decodes as false.
                var hideBuildDetails: Boolean = false
                // forEachTag returns the bytes of every tag handed to readUnknownField; if tag 1
                // appears more than once, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> hideBuildDetails = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SettingsUiConfig(
                    hideBuildDetails = hideBuildDetails,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the flag and drops only the unknown bytes.
            override fun redact(value: SettingsUiConfig): SettingsUiConfig = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
