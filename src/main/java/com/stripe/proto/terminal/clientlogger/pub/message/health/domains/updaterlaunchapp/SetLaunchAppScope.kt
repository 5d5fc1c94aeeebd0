/*
 * A protobuf message with one optional Counter in the "event" oneof, plus its builder and a
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Instances come from the constructor,
 * copy or Builder.build. ADAPTER writes field 1 and then the preserved unknown bytes. decode
 * gathers unrecognized tags back into unknownFields so they survive a round trip. hashCode caches
 * its result in the base class.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updaterlaunchapp

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * A null on_changed means no event is set; unknownFields holds the raw bytes of tags this class
 * does not recognize.
 */
class SetLaunchAppScope(
    @JvmField
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
        jsonName = "onChanged",
        oneofName = "event"
    )
    val on_changed: Counter? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetLaunchAppScope, SetLaunchAppScope.Builder>(ADAPTER, unknownFields) {
    /**
     * The builder gets the same field and unknown bytes, so build() on an unchanged builder yields
     * an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.on_changed = on_changed
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SetLaunchAppScope) return false
        // Unknown fields count toward equality, so two messages with the same on_changed but
        // different unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (on_changed != other.on_changed) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 means not yet computed, so a hash that really is 0 is recomputed on
        // every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null on_changed adds 0, so the result is then just unknownFields.hashCode() times
            // 37.
            result = result * 37 + (on_changed?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null field is omitted, so an empty message prints as "SetLaunchAppScope{}".
        if (on_changed != null) result += """on_changed=$on_changed"""
        return result.joinToString(prefix = "SetLaunchAppScope{", separator = ", ", postfix = "}")
    }

    fun copy(
        on_changed: Counter? = this.on_changed,
        unknownFields: ByteString = this.unknownFields
    ): SetLaunchAppScope = SetLaunchAppScope(on_changed, unknownFields)

    class Builder : Message.Builder<SetLaunchAppScope, Builder>() {
        @JvmField
        var on_changed: Counter? = null

        fun on_changed(on_changed: Counter?): Builder {
            this.on_changed = on_changed
            return this
        }

        override fun build(): SetLaunchAppScope {
            return SetLaunchAppScope(
                on_changed = on_changed,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SetLaunchAppScope> = object : ProtoAdapter<SetLaunchAppScope>(
            FieldEncoding.LENGTH_DELIMITED,
            SetLaunchAppScope::class,
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.updaterlaunchapp.SetLaunchAppScope",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/updaterlaunchapp/updater_launch_app.proto"
        ) {
            override fun encodedSize(value: SetLaunchAppScope): Int {
                var size = value.unknownFields.size
                // A null on_changed adds no bytes, so the size of an empty message equals the size
                // of its unknown fields.
                size += Counter.ADAPTER.encodedSizeWithTag(1, value.on_changed)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SetLaunchAppScope) {
                Counter.ADAPTER.encodeWithTag(writer, 1, value.on_changed)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backward, so writing unknownFields
            // first places them after field 1, matching the forward encoder's byte order.
            override fun encode(writer: ReverseProtoWriter, value: SetLaunchAppScope) {
                writer.writeBytes(value.unknownFields)
                Counter.ADAPTER.encodeWithTag(writer, 1, value.on_changed)
            }

            override fun decode(reader: ProtoReader): SetLaunchAppScope {
                var on_changed: Counter? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each decode replaces the previous value
                        // and the last one is kept.
                        1 -> on_changed = Counter.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SetLaunchAppScope(
                    on_changed = on_changed,
                    unknownFields = unknownFields
                )
            }

            // The counter is redacted recursively, and the unknown bytes are dropped because their
            // contents cannot be examined.
            override fun redact(value: SetLaunchAppScope): SetLaunchAppScope = value.copy(
                on_changed = value.on_changed?.let(Counter.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
