/*
 * Defines a proto3 message that holds one boolean flag, bypassDiscover, together with any unknown
 * fields read from the wire. It follows Wire's usual pattern: newBuilder turns the immutable
 * message into a mutable Builder, and build turns it back. ADAPTER sizes, encodes, decodes and
 * redacts the message. The flag is written only when it is true, so a false flag and a missing
 * field decode the same way.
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
import kotlin.jvm.JvmField
import okio.ByteString

class HandoffConfig(
    bypassDiscover: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<HandoffConfig, HandoffConfig.Builder>(ADAPTER, unknownFields) {
    /**
     * With OMIT_IDENTITY, the field is left off the wire whenever it holds the proto3 default of
     * false.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val bypassDiscover: Boolean = bypassDiscover

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.bypassDiscover = bypassDiscover
        // Unknown fields are copied into the builder so that rebuilding keeps bytes this schema
        // does not recognize.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HandoffConfig) return false
        // Unknown fields count toward equality, so two messages with the same flag but different
        // unknown bytes are not equal.
        return unknownFields == other.unknownFields &&
                bypassDiscover == other.bypassDiscover
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, and zero means not yet computed. A
        // message whose computed hash happens to be zero is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + bypassDiscover.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        return mutableListOf<String>().apply {
            add("bypassDiscover=$bypassDiscover")
        }.joinToString(prefix = "HandoffConfig{", separator = ", ", postfix = "}")
    }

    fun copy(
        bypassDiscover: Boolean = this.bypassDiscover,
        unknownFields: ByteString = this.unknownFields
    ): HandoffConfig = HandoffConfig(bypassDiscover, unknownFields)

    class Builder : Message.Builder<HandoffConfig, Builder>() {
        @JvmField
        var bypassDiscover: Boolean = false

        fun bypassDiscover(bypassDiscover: Boolean): Builder {
            this.bypassDiscover = bypassDiscover
            return this
        }

        override fun build(): HandoffConfig {
            return HandoffConfig(
                    bypassDiscover = bypassDiscover,
                    unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HandoffConfig> = object : ProtoAdapter<HandoffConfig>(
                FieldEncoding.LENGTH_DELIMITED,
                HandoffConfig::class,
                "type.googleapis.com/com.stripe.proto.model.debugconfig.HandoffConfig",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/debugconfig/debug_config_model.proto"
        ) {
            override fun encodedSize(value: HandoffConfig): Int {
                var size = value.unknownFields.size
                // The size is the unknown bytes plus, only when the flag is true, one tag byte and
                // one value byte. For example, true with no unknown fields gives 2.
                if (value.bypassDiscover != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.bypassDiscover)
                return size
            }

            override fun encode(writer: ProtoWriter, value: HandoffConfig) {
                if (value.bypassDiscover != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.bypassDiscover)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from back to front. Writing the unknown fields
            // first places them after field 1, which matches the forward encoder's output.
            override fun encode(writer: ReverseProtoWriter, value: HandoffConfig) {
                writer.writeBytes(value.unknownFields)
                if (value.bypassDiscover != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.bypassDiscover)
            }

            override fun decode(reader: ProtoReader): HandoffConfig {
                var bypassDiscover: Boolean = false
                // forEachTag visits each tag and returns the unknown-field bytes it collected. If
                // tag 1 appears more than once, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> bypassDiscover = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HandoffConfig(
                        bypassDiscover = bypassDiscover,
                        unknownFields = unknownFields
                )
            }

            // Redaction strips the unknown fields but keeps the flag unchanged.
            override fun redact(value: HandoffConfig): HandoffConfig = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
