/*
 * Defines a protobuf message for a crash report: a message text, a stack trace, a thread name and
 * a foreground flag, all using proto3 defaults that are left off the wire. The companion ADAPTER
 * sizes, encodes (forward and reverse), decodes and redacts instances, while Builder, copy and
 * newBuilder create new immutable values from old ones. Tags the decoder does not know are kept as
 * raw bytes in unknownFields and written out again on encode, so they survive a round trip. The
 * message and the stack trace are marked redacted: toString masks them and redact clears them,
 * while the thread name and the foreground flag stay visible.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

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

/**
 * With OMIT_IDENTITY, a field holding its default value ("" or false) is skipped when encoding, so
 * a decoded event cannot tell an absent field from one explicitly set to the default.
 */
class CrashEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        redacted = true,
    )
    @JvmField
    val message: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "stackTrace",
        schemaIndex = 1,
        redacted = true,
    )
    @JvmField
    val stack_trace: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "threadName",
        schemaIndex = 2,
    )
    @JvmField
    val thread_name: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isForeground",
        schemaIndex = 3,
    )
    @JvmField
    val is_foreground: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CrashEvent, CrashEvent.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the unknownFields as well, so building the returned Builder without changes yields an
     * event equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.message = message
        builder.stack_trace = stack_trace
        builder.thread_name = thread_name
        builder.is_foreground = is_foreground
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * The unknownFields are compared too, so two events with the same four visible fields but
     * different preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CrashEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (message != other.message) return false
        if (stack_trace != other.stack_trace) return false
        if (thread_name != other.thread_name) return false
        if (is_foreground != other.is_foreground) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, with 0 meaning not yet computed; a hash that
        // really is 0 is simply recomputed on each call, with the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + message.hashCode()
            result = result * 37 + stack_trace.hashCode()
            result = result * 37 + thread_name.hashCode()
            result = result * 37 + is_foreground.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The redacted fields are printed as a fixed mask rather than their content, which keeps
        // crash text and stack traces out of logs built from toString.
        result += """message=██"""
        result += """stack_trace=██"""
        result += """thread_name=${sanitize(thread_name)}"""
        result += """is_foreground=$is_foreground"""
        return result.joinToString(prefix = "CrashEvent{", separator = ", ", postfix = "}")
    }

    /**
     * By default the unknownFields of this event are carried over, so only the named fields
     * change.
     */
    fun copy(
        message: String = this.message,
        stack_trace: String = this.stack_trace,
        thread_name: String = this.thread_name,
        is_foreground: Boolean = this.is_foreground,
        unknownFields: ByteString = this.unknownFields,
    ): CrashEvent = CrashEvent(message, stack_trace, thread_name, is_foreground, unknownFields)

    /**
     * A mutable builder whose setters return this for chaining; build() also attaches any unknown
     * fields added through addUnknownFields.
     */
    class Builder : Message.Builder<CrashEvent, Builder>() {
        @JvmField
        var message: String = ""

        @JvmField
        var stack_trace: String = ""

        @JvmField
        var thread_name: String = ""

        @JvmField
        var is_foreground: Boolean = false

        fun message(message: String): Builder {
            this.message = message
            return this
        }

        fun stack_trace(stack_trace: String): Builder {
            this.stack_trace = stack_trace
            return this
        }

        fun thread_name(thread_name: String): Builder {
            this.thread_name = thread_name
            return this
        }

        fun is_foreground(is_foreground: Boolean): Builder {
            this.is_foreground = is_foreground
            return this
        }

        override fun build(): CrashEvent =
            CrashEvent(message, stack_trace, thread_name, is_foreground, buildUnknownFields())
    }

    companion object {
        /**
         * The adapter uses length-delimited encoding and proto3 syntax, and carries the type URL
         * and proto path that identify this message.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CrashEvent> = object : ProtoAdapter<CrashEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            CrashEvent::class,
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.CrashEvent",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
        ) {
            // Must skip exactly the same default fields as encode, or callers that size a buffer
            // first would get a mismatch. For example, an event with only is_foreground=true takes
            // 2 bytes (one tag byte and one value byte), plus the size of unknownFields.
            override fun encodedSize(`value`: CrashEvent): Int {
                var size = value.unknownFields.size
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
                if (value.stack_trace != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stack_trace)
                if (value.thread_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.thread_name)
                if (value.is_foreground != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_foreground)
                return size
            }

            // Fields are written in ascending tag order, followed by the preserved unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: CrashEvent) {
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
                if (value.stack_trace != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stack_trace)
                if (value.thread_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thread_name)
                if (value.is_foreground != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_foreground)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its output from back to front, so the steps run in the
            // opposite order to the forward encode, and the final bytes come out the same.
            override fun encode(writer: ReverseProtoWriter, `value`: CrashEvent) {
                writer.writeBytes(value.unknownFields)
                if (value.is_foreground != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_foreground)
                if (value.thread_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thread_name)
                if (value.stack_trace != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stack_trace)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
            }

            // Each local starts at its default, so a field missing from the input keeps its
            // default; if a tag appears more than once, the last value read wins.
            override fun decode(reader: ProtoReader): CrashEvent {
                var message: String = ""
                var stack_trace: String = ""
                var thread_name: String = ""
                var is_foreground: Boolean = false
                // forEachTag returns the bytes of every tag that was passed to readUnknownField,
                // and these become the unknownFields of the result.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> message = ProtoAdapter.STRING.decode(reader)
                        2 -> stack_trace = ProtoAdapter.STRING.decode(reader)
                        3 -> thread_name = ProtoAdapter.STRING.decode(reader)
                        4 -> is_foreground = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CrashEvent(
                    message = message,
                    stack_trace = stack_trace,
                    thread_name = thread_name,
                    is_foreground = is_foreground,
                    unknownFields = unknownFields
                )
            }

            // Clears both redacted fields and drops unknownFields, whose contents cannot be
            // inspected, while the thread name and the foreground flag are kept.
            override fun redact(`value`: CrashEvent): CrashEvent = value.copy(
                message = "",
                stack_trace = "",
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Lets callers configure a fresh Builder in a lambda and get the built event back in one
         * expression.
         */
        inline fun build(body: Builder.() -> Unit): CrashEvent = Builder().apply(body).build()
    }
}
