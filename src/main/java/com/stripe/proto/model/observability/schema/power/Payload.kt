/*
 * Defines a protobuf message that holds one optional Event under tag 1, plus any unrecognised
 * fields as raw bytes. Values are created directly, through copy, or through the mutable Builder.
 * The companion ADAPTER handles sizing, forward and reverse encoding, decoding and redaction.
 * Decoding reads tags until the end of the message, keeps tag 1 as the event and gathers all other
 * tags into unknownFields. Encoding writes those bytes back out, so unrecognised data survives a
 * round trip.
 */
package com.stripe.proto.model.observability.schema.power

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The OMIT_IDENTITY label marks a proto3 field whose absent value, here null, is not written to
 * the wire.
 */
class Payload(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.model.observability.schema.power.Event#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val event: Event? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Payload, Payload.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.event = event
        // The unknown bytes are copied into the builder so that a rebuilt message keeps them.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Payload) return false
        // Retained unknown bytes count toward equality, so two payloads with the same event but
        // different extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (event != other.event) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, and 0 means it has not been computed yet.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For example, with a null event the result is unknownFields.hashCode() times 37.
            result = result * 37 + (event?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null event gives the output Payload{}.
        if (event != null) result += """event=$event"""
        return result.joinToString(prefix = "Payload{", separator = ", ", postfix = "}")
    }

    fun copy(event: Event? = this.event, unknownFields: ByteString = this.unknownFields): Payload {
        return Payload(event, unknownFields)
    }

    class Builder : Message.Builder<Payload, Builder>() {
        @JvmField
        var event: Event? = null

        fun event(event: Event?): Builder {
            this.event = event
            return this
        }

        /**
         * buildUnknownFields returns whatever was collected through addUnknownFields, such as the
         * bytes copied in by newBuilder.
         */
        override fun build(): Payload {
            return Payload(
                event = event,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<Payload> = object : ProtoAdapter<Payload>(
            FieldEncoding.LENGTH_DELIMITED, 
            Payload::class, 
            "type.googleapis.com/com.stripe.proto.model.observability.schema.power.Payload", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/power_event_model.proto"
        ) {
            override fun encodedSize(value: Payload): Int {
                var size = value.unknownFields.size
                size += Event.ADAPTER.encodedSizeWithTag(1, value.event)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Payload) {
                Event.ADAPTER.encodeWithTag(writer, 1, value.event)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the unknown bytes are written
            // first here to come out after the event, as in the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: Payload) {
                writer.writeBytes(value.unknownFields)
                Event.ADAPTER.encodeWithTag(writer, 1, value.event)
            }

            override fun decode(reader: ProtoReader): Payload {
                var event: Event? = null
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If tag 1 appears more than once, the later event replaces the earlier
                        // one.
                        1 -> event = Event.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Payload(
                    event = event,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction drops all unknown bytes and passes a non-null event to Event's own redact,
            // while a null event stays null.
            override fun redact(value: Payload): Payload = value.copy(
                event = value.event?.let(Event.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
