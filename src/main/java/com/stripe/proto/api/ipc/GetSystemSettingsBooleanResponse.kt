/*
 * Holds a proto3 message with two boolean fields, success and value_, and converts it to and from
 * protobuf bytes through the companion ADAPTER. Instances are immutable. Changes go through copy,
 * or through newBuilder, which returns a Builder seeded with this message's values whose build()
 * makes a new instance. Bytes read for tags other than 1 and 2 are kept in unknownFields and
 * written back out on encode, and equals and hashCode include them too. Each field is left off the
 * wire when false, so a message with both tags absent decodes as false/false.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * value_ is the Kotlin property for the field declared as "value" (tag 2); OMIT_IDENTITY means the
 * default false is never written.
 */
class GetSystemSettingsBooleanResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val success: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        declaredName = "value",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val value_: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSystemSettingsBooleanResponse, GetSystemSettingsBooleanResponse.Builder>(ADAPTER,
    unknownFields) {
    /**
     * Copies both flags and the retained unknown bytes, so building the untouched builder yields
     * an instance equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.success = success
        builder.value_ = value_
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetSystemSettingsBooleanResponse) return false
        // Messages with matching flags but different retained unknown bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        if (value_ != other.value_) return false
        return true
    }

    /**
     * The hash is cached in the base class field, and zero marks it as not yet computed, so a
     * message whose hash really is 0 is recomputed on each call; the 37 multiplier mixes the parts
     * in a fixed order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            result = result * 37 + value_.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * unknownFields are left out of the text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """success=$success"""
        result += """value_=$value_"""
        return result.joinToString(prefix = "GetSystemSettingsBooleanResponse{", separator = ", ",
            postfix = "}")
    }

    /**
     * Omitted arguments keep the current values; redact uses this to replace only unknownFields.
     */
    fun copy(
        success: Boolean = this.success,
        value_: Boolean = this.value_,
        unknownFields: ByteString = this.unknownFields,
    ): GetSystemSettingsBooleanResponse = GetSystemSettingsBooleanResponse(success,
        value_,
        unknownFields)

    /**
     * Mutable counterpart whose flags start false, like the message defaults.
     */
    class Builder : Message.Builder<GetSystemSettingsBooleanResponse, Builder>() {
        @JvmField
        var success: Boolean = false

        @JvmField
        var value_: Boolean = false

        fun success(success: Boolean): Builder {
            this.success = success
            return this
        }

        fun value_(value_: Boolean): Builder {
            this.value_ = value_
            return this
        }

        // buildUnknownFields supplies whatever bytes were added through addUnknownFields.
        override fun build(): GetSystemSettingsBooleanResponse =
            GetSystemSettingsBooleanResponse(success, value_, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetSystemSettingsBooleanResponse> =
            object : ProtoAdapter<GetSystemSettingsBooleanResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                GetSystemSettingsBooleanResponse::class,
                "type.googleapis.com/com.stripe.proto.api.ipc.GetSystemSettingsBooleanResponse",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
            ) {
                // A field adds to the size only when true, which mirrors the skip in encode so the
                // count matches the bytes actually written.
                override fun encodedSize(value: GetSystemSettingsBooleanResponse): Int {
                    var size = value.unknownFields.size
                    if (value.success) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                    if (value.value_) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: GetSystemSettingsBooleanResponse) {
                    if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                    if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer fills from the end, so parts go in backwards (unknown bytes,
                // then tag 2, then tag 1) and the output has the same order as the forward
                // encoder.
                override fun encode(writer: ReverseProtoWriter, value: GetSystemSettingsBooleanResponse) {
                    writer.writeBytes(value.unknownFields)
                    if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
                    if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                }

                // Locals start false so a missing tag decodes to the proto3 default, and a tag
                // that appears twice keeps the last value read; forEachTag returns the bytes of
                // tags routed to readUnknownField.
                override fun decode(reader: ProtoReader): GetSystemSettingsBooleanResponse {
                    var success = false
                    var value_ = false
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> success = ProtoAdapter.BOOL.decode(reader)
                            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return GetSystemSettingsBooleanResponse(
                        success = success,
                        value_ = value_,
                        unknownFields = unknownFields
                    )
                }

                // Clears retained unknown bytes but keeps both flags.
                override fun redact(value: GetSystemSettingsBooleanResponse): GetSystemSettingsBooleanResponse = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }
}
