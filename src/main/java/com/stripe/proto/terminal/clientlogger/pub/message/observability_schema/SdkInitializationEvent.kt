/*
 * Defines a proto3 message with one string field, sdk_session_id at tag 1, plus its builder and
 * its wire adapter. Instances are immutable: newBuilder copies the field and the unknown bytes
 * into a mutable Builder, and build() makes a new instance. The companion ADAPTER converts between
 * instances and protobuf bytes. Tags it does not know are kept as unknown fields and written back,
 * so they survive a round trip. An empty session id counts as the default and is never written.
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
import okio.ByteString

class SdkInitializationEvent(
    sdk_session_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SdkInitializationEvent, SdkInitializationEvent.Builder>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means the proto3 default "" is left off the wire, so an absent tag 1 decodes
     * back to "".
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sdkSessionId",
        schemaIndex = 0
    )
    @JvmField
    val sdk_session_id: String = sdk_session_id

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.sdk_session_id = sdk_session_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SdkInitializationEvent) return false
        // Unknown bytes count toward equality, so two events with the same id but different
        // unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sdk_session_id != other.sdk_session_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; the
        // unknown-field hash is multiplied by 37 and the id's hash is added.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + sdk_session_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """sdk_session_id=${sanitize(sdk_session_id)}"""
        return result.joinToString(prefix = "SdkInitializationEvent{", separator = ", ", postfix = "}")
    }

    fun copy(sdk_session_id: String = this.sdk_session_id, unknownFields: ByteString = this.unknownFields): SdkInitializationEvent
            = SdkInitializationEvent(sdk_session_id, unknownFields)

    class Builder : Message.Builder<SdkInitializationEvent, Builder>() {
        @JvmField
        var sdk_session_id: String = ""

        fun sdk_session_id(sdk_session_id: String): Builder {
            this.sdk_session_id = sdk_session_id
            return this
        }

        // buildUnknownFields returns the bytes added through addUnknownFields, so
        // newBuilder().build() gives an event equal to the original.
        override fun build(): SdkInitializationEvent = SdkInitializationEvent(
            sdk_session_id,
            buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SdkInitializationEvent> = object :
                ProtoAdapter<SdkInitializationEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            SdkInitializationEvent::class, 
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.SdkInitializationEvent", 
            Syntax.PROTO_3, 
            null, 
            "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
        ) {
            override fun encodedSize(value: SdkInitializationEvent): Int {
                var size = value.unknownFields.size
                // The size covers the tag, the length prefix and the UTF-8 bytes, and it is
                // skipped for "" exactly as encode skips it.
                if (value.sdk_session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sdk_session_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SdkInitializationEvent) {
                if (value.sdk_session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdk_session_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SdkInitializationEvent) {
                // ReverseProtoWriter fills its buffer from the end, so calls run in reverse order:
                // unknown bytes first, so they land after field 1, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.sdk_session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdk_session_id)
            }

            override fun decode(reader: ProtoReader): SdkInitializationEvent {
                var sdk_session_id: String = ""
                // forEachTag reads to the end of the message and returns the bytes that
                // readUnknownField kept for unrecognised tags; if tag 1 repeats, the last value
                // wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> sdk_session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SdkInitializationEvent(
                    sdk_session_id = sdk_session_id,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknown fields; the session id is kept as is.
            override fun redact(value: SdkInitializationEvent): SdkInitializationEvent = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * For example, build { sdk_session_id = "abc" } yields an event with id "abc" and no
         * unknown fields.
         */
        fun build(body: Builder.() -> Unit): SdkInitializationEvent {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
