/*
 * Defines a proto3 message with no declared fields, whose only content is the unknown-field bytes
 * it keeps. The companion ADAPTER reads every tag into those bytes and writes them back unchanged,
 * so data from a newer schema survives a decode and encode. newBuilder, Builder and copy pass the
 * same bytes along.
 */
package com.stripe.proto.model.observability.schema.connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class WifiDisconnected(unknownFields: ByteString = ByteString.EMPTY) : Message<WifiDisconnected, WifiDisconnected.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        // Carrying the unknown fields into the builder lets newBuilder().build() return an equal
        // message instead of an empty one.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WifiDisconnected) return false
        // Equality rests only on the unknown bytes, so two instances decoded from different input
        // compare unequal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    public fun copy(unknownFields: ByteString = this.unknownFields): WifiDisconnected = WifiDisconnected(unknownFields)

    /**
     * The unknown bytes are left out, so every instance prints the same text.
     */
    override fun toString(): String = "WifiDisconnected{}"

    public class Builder() : Message.Builder<WifiDisconnected, Builder>() {
        public override fun build(): WifiDisconnected = WifiDisconnected(buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<WifiDisconnected> = object : ProtoAdapter<WifiDisconnected>(
            FieldEncoding.LENGTH_DELIMITED, 
            WifiDisconnected::class, 
            "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.WifiDisconnected", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto"
        ) {
            // An instance with no unknown fields encodes to zero bytes.
            override fun encodedSize(`value`: WifiDisconnected): Int = value.unknownFields.size 

            override fun encode(writer: ProtoWriter, `value`: WifiDisconnected) {
                // The stored bytes already hold complete tagged fields, so they are written as
                // they are.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: WifiDisconnected) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): WifiDisconnected {
                val beginMessage = reader.beginMessage()
                // The message declares no fields, so every tag is kept as an unknown field.
                while (true) {
                    val nextTag = reader.nextTag()
                    // A tag of -1 marks the end of this message.
                    if (nextTag == -1) break
                    reader.readUnknownField(nextTag)
                }
                // Uses the token from beginMessage to close the message and collect the bytes
                // gathered in the loop.
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return WifiDisconnected(unknownFields)
            }

            // Redaction drops every unknown field and leaves an empty message.
            override fun redact(`value`: WifiDisconnected): WifiDisconnected = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
