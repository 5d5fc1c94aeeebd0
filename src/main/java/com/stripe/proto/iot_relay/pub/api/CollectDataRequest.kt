/*
 * A proto3 request message built on the Wire runtime, carrying three identifier strings, a secret
 * key marked redacted, a reader id, a CollectDataType and an optional wrapped boolean. Instances
 * are immutable: newBuilder and copy yield changed versions, and Builder gathers values until
 * build() constructs one. The companion ADAPTER turns messages into wire bytes and back. Fields it
 * does not recognise are kept in unknownFields on decode and written out again on encode, so they
 * survive a round trip. hashCode is computed once and cached in the inherited hashCode field.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each default equals the proto3 identity value, and OMIT_IDENTITY fields holding it are not
 * written. enable_customer_cancellation uses the BoolValue wrapper, so null (absent) is distinct
 * from false.
 */
class CollectDataRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "deviceId", schemaIndex = 0)
    @JvmField
    val device_id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, redacted = true, jsonName = "stripeEphemeralKey", schemaIndex = 1)
    @JvmField
    val stripe_ephemeral_key: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "terminalActionId", schemaIndex = 2)
    @JvmField
    val terminal_action_id: String = "",
    @field:WireField(tag = 4, adapter = "com.stripe.proto.iot_relay.pub.api.CollectDataRequest${'$'}CollectDataType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    @JvmField
    val type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "readerId", schemaIndex = 4)
    @JvmField
    val reader_id: String = "",
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE", jsonName = "enableCustomerCancellation", schemaIndex = 5)
    @JvmField
    val enable_customer_cancellation: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectDataRequest, CollectDataRequest.Builder>(ADAPTER, unknownFields) {
    // Copies every field and the unknown bytes, so build() on an untouched builder returns a
    // message equal to this one.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.device_id = device_id
        builder.stripe_ephemeral_key = stripe_ephemeral_key
        builder.terminal_action_id = terminal_action_id
        builder.type = type
        builder.reader_id = reader_id
        builder.enable_customer_cancellation = enable_customer_cancellation
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CollectDataRequest) return false
        // Unknown bytes take part in equality, so two messages that differ only in unrecognised
        // tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (device_id != other.device_id) return false
        if (stripe_ephemeral_key != other.stripe_ephemeral_key) return false
        if (terminal_action_id != other.terminal_action_id) return false
        if (type != other.type) return false
        if (reader_id != other.reader_id) return false
        if (enable_customer_cancellation != other.enable_customer_cancellation) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero marks "not yet computed", so a message whose hash really is 0 is recomputed on
        // every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // field order changes the result.
            result = result * 37 + device_id.hashCode()
            result = result * 37 + stripe_ephemeral_key.hashCode()
            result = result * 37 + terminal_action_id.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + reader_id.hashCode()
            // An absent wrapper contributes 0, the same as an empty string's hash.
            result = result * 37 + (enable_customer_cancellation?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """device_id=${sanitize(device_id)}"""
        // The key is always shown as a fixed mask, whatever its value, even when empty.
        result += """stripe_ephemeral_key=██"""
        result += """terminal_action_id=${sanitize(terminal_action_id)}"""
        result += """type=$type"""
        result += """reader_id=${sanitize(reader_id)}"""
        // A null wrapper is left out entirely, so the output ends after reader_id, as in
        // CollectDataRequest{device_id=a, stripe_ephemeral_key=██, terminal_action_id=b,
        // type=MAGSTRIPE, reader_id=c}.
        if (enable_customer_cancellation != null) result += """enable_customer_cancellation=$enable_customer_cancellation"""
        return result.joinToString(prefix = "CollectDataRequest{", separator = ", ", postfix = "}")
    }

    // Any argument not passed keeps this message's value, including unknownFields.
    fun copy(
        device_id: String = this.device_id,
        stripe_ephemeral_key: String = this.stripe_ephemeral_key,
        terminal_action_id: String = this.terminal_action_id,
        type: CollectDataType = this.type,
        reader_id: String = this.reader_id,
        enable_customer_cancellation: Boolean? = this.enable_customer_cancellation,
        unknownFields: ByteString = this.unknownFields
    ): CollectDataRequest = CollectDataRequest(device_id, stripe_ephemeral_key, terminal_action_id, type, reader_id, enable_customer_cancellation, unknownFields)

    // Mutable counterpart of the message. Its defaults match the constructor's, so an empty
    // builder builds the default message.
    class Builder : Message.Builder<CollectDataRequest, Builder>() {
        @JvmField
        var device_id: String = ""

        @JvmField
        var stripe_ephemeral_key: String = ""

        @JvmField
        var terminal_action_id: String = ""

        @JvmField
        var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID

        @JvmField
        var reader_id: String = ""

        // Null means unset. Setting false is kept as an explicit false and is encoded.
        @JvmField
        var enable_customer_cancellation: Boolean? = null

        fun device_id(device_id: String) = apply { this.device_id = device_id }

        fun stripe_ephemeral_key(stripe_ephemeral_key: String) = apply { this.stripe_ephemeral_key = stripe_ephemeral_key }

        fun terminal_action_id(terminal_action_id: String) = apply { this.terminal_action_id = terminal_action_id }

        fun type(type: CollectDataType) = apply { this.type = type }

        fun reader_id(reader_id: String) = apply { this.reader_id = reader_id }

        fun enable_customer_cancellation(enable_customer_cancellation: Boolean?) = apply { this.enable_customer_cancellation = enable_customer_cancellation }

        // buildUnknownFields supplies whatever addUnknownFields collected, for example from
        // newBuilder.
        override fun build(): CollectDataRequest = CollectDataRequest(device_id, stripe_ephemeral_key, terminal_action_id, type, reader_id, enable_customer_cancellation, buildUnknownFields())
    }

    enum class CollectDataType(
        override val value: Int
    ) : WireEnum {
        /**
         * Number 0 is the proto3 default. It is never written on encode and is what decode yields
         * when tag 4 is absent.
         */
        COLLECT_DATA_TYPE_INVALID(0),

        MAGSTRIPE(1),

        NFC_UID(2);

        companion object {
            /**
             * When the wire number has no constant, fromValue returns null and the adapter raises
             * EnumConstantNotFoundException, which decode catches.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<CollectDataType> = object : EnumAdapter<CollectDataType>(CollectDataType::class, Syntax.PROTO_3, COLLECT_DATA_TYPE_INVALID) {
                override fun fromValue(value: Int): CollectDataType? = CollectDataType.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): CollectDataType? = when (value) {
                0 -> COLLECT_DATA_TYPE_INVALID
                1 -> MAGSTRIPE
                2 -> NFC_UID
                else -> null
            }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Length-delimited message adapter. The type URL names it when the message is packed into
         * a google.protobuf.Any.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CollectDataRequest> = object : ProtoAdapter<CollectDataRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CollectDataRequest::class,
            "type.googleapis.com/com.stripe.iot_relay.pub.api.CollectDataRequest",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
        ) {
            // Must return exactly the byte count encode writes, so its skip conditions mirror
            // encode's. Example: device_id "abc" under tag 1 costs 1 tag byte + 1 length byte + 3
            // = 5.
            override fun encodedSize(value: CollectDataRequest): Int {
                var size = value.unknownFields.size
                if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
                if (value.stripe_ephemeral_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stripe_ephemeral_key)
                if (value.terminal_action_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.terminal_action_id)
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID) size += CollectDataType.ADAPTER.encodedSizeWithTag(4, value.type)
                if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.reader_id)
                // This checks for null rather than identity, so a wrapped false is still counted.
                if (value.enable_customer_cancellation != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(6, value.enable_customer_cancellation)
                return size
            }

            // Writes fields in ascending tag order, then appends the preserved unknown bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, value: CollectDataRequest) {
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
                if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
                if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID) CollectDataType.ADAPTER.encodeWithTag(writer, 4, value.type)
                if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reader_id)
                if (value.enable_customer_cancellation != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 6, value.enable_customer_cancellation)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run in reverse. The
            // unknown bytes written first land last, and tag 1 lands first, giving the same output
            // as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CollectDataRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.enable_customer_cancellation != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 6, value.enable_customer_cancellation)
                if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reader_id)
                if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID) CollectDataType.ADAPTER.encodeWithTag(writer, 4, value.type)
                if (value.terminal_action_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.terminal_action_id)
                if (value.stripe_ephemeral_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stripe_ephemeral_key)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
            }

            // Starts from the defaults, so absent tags keep identity values. A tag seen twice
            // overwrites the earlier value.
            override fun decode(reader: ProtoReader): CollectDataRequest {
                var device_id: String = ""
                var stripe_ephemeral_key: String = ""
                var terminal_action_id: String = ""
                var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID
                var reader_id: String = ""
                var enable_customer_cancellation: Boolean? = null
                // forEachTag returns the bytes gathered by readUnknownField and addUnknownField
                // during the loop.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> device_id = ProtoAdapter.STRING.decode(reader)
                        2 -> stripe_ephemeral_key = ProtoAdapter.STRING.decode(reader)
                        3 -> terminal_action_id = ProtoAdapter.STRING.decode(reader)
                        // An unknown enum number, such as 7, leaves type at
                        // COLLECT_DATA_TYPE_INVALID. The raw number is stored as a varint unknown
                        // field so that re-encoding still emits tag 4 with 7.
                        4 -> try {
                            type = CollectDataType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> reader_id = ProtoAdapter.STRING.decode(reader)
                        // BOOL_VALUE reads the wrapper message, so a present but empty wrapper
                        // decodes to false, not null.
                        6 -> enable_customer_cancellation = ProtoAdapter.BOOL_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CollectDataRequest(device_id, stripe_ephemeral_key, terminal_action_id, type, reader_id, enable_customer_cancellation, unknownFields)
            }

            // Blanks the redacted key to "", which also stops it from being encoded. It drops all
            // unknown bytes and passes the wrapper through BOOL_VALUE's own redact. The other
            // identifiers and type are kept.
            override fun redact(value: CollectDataRequest): CollectDataRequest = value.copy(
                stripe_ephemeral_key = "",
                enable_customer_cancellation = value.enable_customer_cancellation?.let(ProtoAdapter.BOOL_VALUE::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Builder-lambda shortcut, for example CollectDataRequest.build { device_id = "d"; type =
         * CollectDataType.NFC_UID }.
         */
        inline fun build(body: Builder.() -> Unit): CollectDataRequest = Builder().apply(body).build()
    }
}
