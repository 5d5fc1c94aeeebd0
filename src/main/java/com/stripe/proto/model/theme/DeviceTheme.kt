/*
 * Holds a proto3 message with one optional nested ComponentColors value under tag 1, plus any
 * bytes it did not recognize, and converts it to and from the wire format through the companion
 * ADAPTER. Decoding reads tag 1 and keeps every other tag as unknown fields, which encoding writes
 * back out unchanged. Instances are immutable, so changes go through copy or through newBuilder
 * and build. Both equality and the cached hash cover the field and the unknown bytes.
 */
package com.stripe.proto.model.theme

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class DeviceTheme(
    @field:WireField(
            tag = 1,
            adapter = "com.stripe.proto.model.theme.ComponentColors#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "componentColors"
    )
    @JvmField
    val component_colors: ComponentColors? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DeviceTheme, DeviceTheme.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.component_colors = component_colors
        // Carries the unrecognized bytes into the builder so build() reproduces them through
        // buildUnknownFields.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceTheme) return false
        // Unknown fields count toward equality, so two themes that differ only in unrecognized
        // tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (component_colors != other.component_colors) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that truly comes out as 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null component_colors contributes 0 before the multiply-by-37 mix.
            result = result * 37 + (component_colors?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null field is omitted, so an empty theme prints as DeviceTheme{}.
        if (component_colors != null) result += """component_colors=$component_colors"""
        return result.joinToString(prefix = "DeviceTheme{", separator = ", ", postfix = "}")
    }

    fun copy(component_colors: ComponentColors? = this.component_colors,
             unknownFields: ByteString = this.unknownFields): DeviceTheme = DeviceTheme(component_colors, unknownFields)

    class Builder : Message.Builder<DeviceTheme, Builder>() {
        @JvmField
        var component_colors: ComponentColors? = null

        fun component_colors(component_colors: ComponentColors?) = apply {
            this.component_colors = component_colors
        }

        override fun build(): DeviceTheme {
            return DeviceTheme(
                    component_colors = component_colors,
                    unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceTheme> = object : ProtoAdapter<DeviceTheme>(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceTheme::class,
            "type.googleapis.com/com.stripe.proto.model.theme.DeviceTheme",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/theme/app_theme.proto"
        ) {
            override fun encodedSize(value: DeviceTheme): Int {
                var size = value.unknownFields.size
                // Wire's encodedSizeWithTag returns 0 for a null value, so an absent field adds no
                // bytes.
                size += ComponentColors.ADAPTER.encodedSizeWithTag(1, value.component_colors)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeviceTheme) {
                ComponentColors.ADAPTER.encodeWithTag(writer, 1, value.component_colors)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes first
            // and then field 1 yields the same byte order as the forward encoder above.
            override fun encode(writer: ReverseProtoWriter, value: DeviceTheme) {
                writer.writeBytes(value.unknownFields)
                ComponentColors.ADAPTER.encodeWithTag(writer, 1, value.component_colors)
            }

            override fun decode(reader: ProtoReader): DeviceTheme {
                var component_colors: ComponentColors? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last decoded value replaces the
                        // earlier ones.
                        1 -> component_colors = ComponentColors.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeviceTheme(
                        component_colors = component_colors,
                        unknownFields = unknownFields
                )
            }

            // Redaction recurses into the nested colors and drops all unknown bytes, so nothing
            // unrecognized survives.
            override fun redact(value: DeviceTheme): DeviceTheme = value.copy(
                    component_colors = value.component_colors?.let(ComponentColors.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
