/*
 * Holds a print request and converts it to and from the proto3 wire format through its companion
 * ADAPTER. The request has three identifiers, a reader id, a secret ephemeral key and nested print
 * content. Instances are immutable, so changes go through copy, or through newBuilder, whose
 * Builder collects values and whose build returns a fresh message. encodedSize, both encode
 * methods and decode share one rule: empty strings and a null content are skipped on write and
 * come back as defaults on read. Unknown tags survive a decode and are written back out, while
 * redact and toString keep the key out of output.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.PrintContent
import okio.ByteString

/**
 * Each field defaults to its proto3 identity value, "" or null, so after a round trip an unset
 * field cannot be told apart from one explicitly set to empty.
 */
class PrintRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "deviceId",
        schemaIndex = 0,
    )
    @JvmField
    val device_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        jsonName = "stripeEphemeralKey",
        schemaIndex = 1,
    )
    @JvmField
    val stripe_ephemeral_key: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "terminalActionId",
        schemaIndex = 2,
    )
    @JvmField
    val terminal_action_id: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.PrintContent#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    @JvmField
    val content: PrintContent? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "readerId",
        schemaIndex = 4,
    )
    @JvmField
    val reader_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrintRequest, PrintRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies every field and the unknown-field bytes into a new Builder, so edits made on the
     * builder leave this message untouched.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.device_id = device_id
        builder.stripe_ephemeral_key = stripe_ephemeral_key
        builder.terminal_action_id = terminal_action_id
        builder.content = content
        builder.reader_id = reader_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrintRequest) return false
        // Unknown fields count toward equality, so two requests with the same five fields but
        // different unrecognised tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (device_id != other.device_id) return false
        if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
        if (terminal_action_id != other.terminal_action_id) return false
        if (content != other.content) return false
        if (reader_id != other.reader_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode slot caches the result, and 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Folds the fields in tag order with multiplier 37, as
            // ((((u*37+d)*37+k)*37+t)*37+c)*37+r, where a null content contributes 0.
            result = result * 37 + device_id.hashCode()
            result = result * 37 + stripe_ephemeral_key.hashCode()
            result = result * 37 + terminal_action_id.hashCode()
            result = result * 37 + (content?.hashCode() ?: 0)
            result = result * 37 + reader_id.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Builds a readable form in which string values pass through sanitize and content appears only
     * when it is non-null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """device_id=${sanitize(device_id)}"""
        // The ephemeral key is never printed: a fixed mask stands in for any value, even an empty
        // one.
        result += """stripe_ephemeral_key=██"""
        result += """terminal_action_id=${sanitize(terminal_action_id)}"""
        if (content != null) result += """content=$content"""
        result += """reader_id=${sanitize(reader_id)}"""
        return result.joinToString(prefix = "PrintRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Arguments left unnamed keep their current values, so copy(reader_id = "r1") changes only the
     * reader id and keeps the unknown fields.
     */
    fun copy(
        device_id: String = this.device_id,
        stripe_ephemeral_key: String = this.stripe_ephemeral_key,
        terminal_action_id: String = this.terminal_action_id,
        content: PrintContent? = this.content,
        reader_id: String = this.reader_id,
        unknownFields: ByteString = this.unknownFields
    ): PrintRequest = PrintRequest(device_id, stripe_ephemeral_key, terminal_action_id, content, reader_id, unknownFields)

    /**
     * Mutable counterpart with public fields and chainable setters, starting from the same
     * defaults as the message.
     */
    class Builder : Message.Builder<PrintRequest, Builder>() {
        @JvmField
        var device_id: String = ""

        @JvmField
        var stripe_ephemeral_key: String = ""

        @JvmField
        var terminal_action_id: String = ""

        @JvmField
        var content: PrintContent? = null

        @JvmField
        var reader_id: String = ""

        fun device_id(device_id: String): Builder {
            this.device_id = device_id
            return this
        }

        fun stripe_ephemeral_key(stripe_ephemeral_key: String): Builder {
            this.stripe_ephemeral_key = stripe_ephemeral_key
            return this
        }

        fun terminal_action_id(terminal_action_id: String): Builder {
            this.terminal_action_id = terminal_action_id
            return this
        }

        fun content(content: PrintContent?): Builder {
            this.content = content
            return this
        }

        fun reader_id(reader_id: String): Builder {
            this.reader_id = reader_id
            return this
        }

        // Each call creates a new message from the fields as they stand at that moment, so the
        // builder can be reused after building.
        override fun build(): PrintRequest = PrintRequest(device_id, stripe_ephemeral_key, terminal_action_id, content, reader_id, buildUnknownFields())
    }

    companion object {
        /**
         * Length-delimited proto3 adapter that identifies the message by the type URL shown and is
         * passed to the Message constructor.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PrintRequest> = object : ProtoAdapter<PrintRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            PrintRequest::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.PrintRequest",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            // Must count exactly the bytes the encode methods write, so it uses the same skip
            // conditions. For example, a device_id of "abc" alone costs 1 tag byte + 1 length byte
            // + 3 = 5 bytes, plus the unknown-field bytes.
            override fun encodedSize(value: PrintRequest): Int {
                var size = value.unknownFields.size
                if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
                if (value.stripe_ephemeral_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
                if (value.terminal_action_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
                if (value.content != null) size += PrintContent.ADAPTER.encodedSizeWithTag(4, value.content)
                if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.reader_id)
                return size
            }

            // Writes the present fields in ascending tag order, then the unknown fields verbatim
            // after them.
            override fun encode(writer: ProtoWriter, value: PrintRequest) {
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
                if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
                if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
                if (value.content != null) PrintContent.ADAPTER.encodeWithTag(writer, 4, value.content)
                if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reader_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run backwards,
            // unknown fields first and then tags 5 down to 1. This yields the same byte order as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PrintRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reader_id)
                if (value.content != null) PrintContent.ADAPTER.encodeWithTag(writer, 4, value.content)
                if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
                if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
            }

            override fun decode(reader: ProtoReader): PrintRequest {
                var device_id: String = ""
                var stripe_ephemeral_key: String = ""
                var terminal_action_id: String = ""
                var content: PrintContent? = null
                var reader_id: String = ""
                // forEachTag loops over each field until the message ends and returns the bytes of
                // every tag passed to readUnknownField, so unrecognised fields are kept for
                // re-encoding.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        1 -> device_id = ProtoAdapter.STRING.decode(reader)
                        2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
                        3 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
                        // Nested content is decoded whole and replaces any earlier content rather
                        // than being merged with it.
                        4 -> content = PrintContent.ADAPTER.decode(reader)
                        5 -> reader_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Absent tags leave the locals at their defaults, so an empty input yields a
                // request with every string empty and content null.
                return PrintRequest(device_id, stripe_ephemeral_key, terminal_action_id, content, reader_id, unknownFields)
            }

            // Produces a loggable copy: the key is cleared to "", content is redacted by its own
            // adapter when present, and unknown fields are dropped because their contents are not
            // known.
            override fun redact(value: PrintRequest): PrintRequest = value.copy(
                stripe_ephemeral_key = "",
                content = value.content?.let(PrintContent.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
        /**
         * Lets callers write PrintRequest.build { device_id = "d" }, which applies the lambda to a
         * fresh Builder and then builds it.
         */
        inline fun build(body: PrintRequest.Builder.() -> Unit): PrintRequest = PrintRequest.Builder().apply(body).build()
    }
}
