/*
 * Wraps a protobuf message that declares no fields, so its only content is the raw bytes of the
 * unknown fields it was decoded with. Decoding reads every tag as unknown and keeps those bytes,
 * and encoding writes them back unchanged, so a round trip keeps data from fields this type lacks.
 * Equality, hashing, copying and the builder all work on the same unknownFields, and redaction
 * drops them.
 */
package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Message without fields; only unknown fields are carried.
 */
class EmptyMessage(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage, EmptyMessage.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Seeds the builder with the current unknown fields so that build() produces an equal
        // message.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    fun copy(unknownFields: ByteString = this.unknownFields): EmptyMessage = EmptyMessage(unknownFields)

    /**
     * Prints no field content, even when unknown fields are present.
     */
    override fun toString(): String = "EmptyMessage{}"

    class Builder : Message.Builder<EmptyMessage, Builder>() {
        override fun build(): EmptyMessage {
            return EmptyMessage(buildUnknownFields())
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage::class,
            "type.googleapis.com/com.stripe.proto.model.common.EmptyMessage",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/proto/model/common/common_model.proto"
        ) {
            override fun encodedSize(`value`: EmptyMessage): Int {
                // The size equals the stored unknown-field bytes, because encode writes those
                // bytes as they are and adds nothing of its own.
                return value.unknownFields.size
            }

            override fun encode(
                writer: ProtoWriter,
                `value`: EmptyMessage
            ) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                `value`: EmptyMessage
            ) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage {
                // The token must be passed to endMessageAndGetUnknownFields, which closes the
                // message and returns the bytes collected by readUnknownField.
                val token = reader.beginMessage()
                while (true) {
                    // ignore all fields
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmptyMessage(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction clears the unknown fields, so the result has no content and encodes to
            // zero bytes.
            override fun redact(`value`: EmptyMessage): EmptyMessage = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
