/*
 * Models an Ethernet-connected event as a protobuf message with no declared fields, so its only
 * data is whatever unknown-field bytes it carries. The adapter decodes every incoming tag into
 * those bytes and writes them back out verbatim, so newer fields survive a decode and re-encode
 * cycle. Builder, copy, equality and hashing all pass along or compare just those bytes.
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

/**
 * Indicates an Ethernet connection has been established.
 */
class EthernetConnected(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EthernetConnected, EthernetConnected.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeding the builder with the current unknown bytes lets build() return an equal message
     * instead of dropping preserved fields.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EthernetConnected) return false
        // With no declared fields, two instances are equal exactly when their unknown bytes match;
        // hashCode below uses the same bytes, keeping it consistent with equals.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        return "EthernetConnected{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): EthernetConnected =
            EthernetConnected(unknownFields)

    class Builder : Message.Builder<EthernetConnected, Builder>() {
        override fun build(): EthernetConnected = EthernetConnected(buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<EthernetConnected> = object : ProtoAdapter<EthernetConnected>(
                FieldEncoding.LENGTH_DELIMITED, 
                EthernetConnected::class, 
                "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.EthernetConnected", 
                Syntax.PROTO_3, 
                null, 
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto"
        ) {
            // The encoded size is just the unknown byte count, so a message decoded from empty
            // input encodes to zero bytes.
            override fun encodedSize(value: EthernetConnected): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EthernetConnected) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EthernetConnected) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EthernetConnected {
                // The schema declares no tags, so each tag read is stored as unknown.
                val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
                return EthernetConnected(
                        unknownFields = unknownFields
                )
            }

            // Redaction discards all unknown bytes, producing the empty message.
            override fun redact(value: EthernetConnected): EthernetConnected = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
