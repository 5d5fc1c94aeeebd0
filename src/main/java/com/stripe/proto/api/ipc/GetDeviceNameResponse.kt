/*
 * Holds a proto3 message with a boolean at tag 1, a string at tag 2 and any unrecognized field
 * bytes, and converts it to and from the wire format through the companion ADAPTER. Instances are
 * immutable, so changes go through copy or through newBuilder, whose Builder carries both fields
 * and the unknown bytes back into build. The adapter's encodedSize and both encode methods skip a
 * field that holds its default (false or empty). Decode starts from those same defaults, so an
 * absent field and a default-valued field read back alike.
 */
package com.stripe.proto.api.ipc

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

/**
 * The string field is named value in the schema. unknownFields keeps the bytes of tags this class
 * does not declare, so they survive a decode-then-encode round trip.
 */
public class GetDeviceNameResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    @JvmField
    public val success: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        declaredName = "value",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    @JvmField
    public val value_: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetDeviceNameResponse, GetDeviceNameResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.success = success
        builder.value_ = value_
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetDeviceNameResponse) return false
        // Unknown fields take part in equality, so two messages with the same success and value_
        // but different unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        if (value_ != other.value_) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed. A combination that
        // happens to come out as 0 is recomputed on every call, which gives the same answer
        // because the inputs never change.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            result = result * 37 + value_.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """success=$success"""
        // Only the string goes through sanitize, and the boolean is printed as is. Unknown fields
        // are left out, so unequal messages can print the same.
        result += """value_=${sanitize(value_)}"""
        return result.joinToString(prefix = "GetDeviceNameResponse{", separator = ", ", postfix =
                "}")
    }

    public fun copy(
        success: Boolean = this.success,
        value_: String = this.value_,
        unknownFields: ByteString = this.unknownFields
    ): GetDeviceNameResponse = GetDeviceNameResponse(success, value_, unknownFields)

    public class Builder :
        Message.Builder<GetDeviceNameResponse, Builder>() {
        @JvmField
        public var success: Boolean = false

        @JvmField
        public var value_: String = ""

        public fun success(success: Boolean): Builder {
            this.success = success
            return this
        }

        public fun value_(value_: String): Builder {
            this.value_ = value_
            return this
        }

        // Unknown fields added to this builder, including those copied in by newBuilder, are
        // carried into the new message.
        public override fun build(): GetDeviceNameResponse = GetDeviceNameResponse(
            success = success,
            value_ = value_,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GetDeviceNameResponse> = object :
                ProtoAdapter<GetDeviceNameResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            GetDeviceNameResponse::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.GetDeviceNameResponse",
            Syntax.PROTO_3,
            null,
            "com/stripe/proto/api/ipc/ipc_service.proto"
        ) {
            override fun encodedSize(value: GetDeviceNameResponse): Int {
                var size = value.unknownFields.size
                // These checks must match the ones in encode, or a size written ahead of an
                // embedded message would not match the bytes that follow. For example,
                // success=false with value_="" and no unknown bytes gives 0.
                if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
                        value.success)
                if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.value_)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetDeviceNameResponse) {
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in here in the
            // opposite order to the forward encode, unknown bytes first. The final layout is the
            // same: tag 1, then tag 2, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: GetDeviceNameResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            override fun decode(reader: ProtoReader): GetDeviceNameResponse {
                var success: Boolean = false
                var value_: String = ""
                // forEachTag returns the bytes of every tag routed to readUnknownField. If tag 1
                // or 2 appears more than once, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        2 -> value_ = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetDeviceNameResponse(
                    success = success,
                    value_ = value_,
                    unknownFields = unknownFields
                )
            }

            // Neither declared field is redacted, and only the unknown bytes are dropped.
            override fun redact(value: GetDeviceNameResponse): GetDeviceNameResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Runs the lambda against a fresh Builder. For example, build { success = true } gives
         * success true and value_ empty.
         */
        public fun build(body: Builder.() -> Unit): GetDeviceNameResponse {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
