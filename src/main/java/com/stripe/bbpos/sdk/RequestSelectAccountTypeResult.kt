/*
 * Represents the result of an account-type selection request as a proto3 message that declares no
 * fields, so its only content is unknownFields. The companion ADAPTER writes those bytes unchanged
 * on encode and collects every tag into them on decode, which lets fields sent by the other side
 * survive a decode and re-encode. Builder, newBuilder and copy rebuild instances from the same
 * bytes.
 */
package com.stripe.bbpos.sdk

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
 * Result for OnRequestSelectAccountType
 */
class RequestSelectAccountTypeResult(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestSelectAccountTypeResult, RequestSelectAccountTypeResult.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * With no declared fields, equality rests only on the unknown bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RequestSelectAccountTypeResult) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed on each call, without using the inherited hashCode cache.
     */
    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    fun copy(unknownFields: ByteString = this.unknownFields): RequestSelectAccountTypeResult =
            RequestSelectAccountTypeResult(unknownFields)

    /**
     * The list stays empty, so this always returns RequestSelectAccountTypeResult{} whatever
     * unknown bytes are held.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        return result.joinToString(prefix = "RequestSelectAccountTypeResult{", separator = ", ",
            postfix = "}")
    }

    class Builder : Message.Builder<RequestSelectAccountTypeResult, Builder>() {
        override fun build(): RequestSelectAccountTypeResult {
            return RequestSelectAccountTypeResult(
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RequestSelectAccountTypeResult> = object :
                ProtoAdapter<RequestSelectAccountTypeResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            RequestSelectAccountTypeResult::class, 
            "type.googleapis.com/RequestSelectAccountTypeResult", 
            Syntax.PROTO_3, 
            null, 
            "com/stripe/bbpos/sdk/on_request_select_account_type.proto"
        ) {
            // The encoded size is exactly the length of the unknown bytes, which is all either
            // encode method writes.
            override fun encodedSize(value: RequestSelectAccountTypeResult): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: RequestSelectAccountTypeResult) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter,
                    value: RequestSelectAccountTypeResult) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): RequestSelectAccountTypeResult {
                // Every tag, whatever its number or wire type, is read as an unknown field.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return RequestSelectAccountTypeResult(
                    unknownFields = unknownFields
                )
            }

            // Dropping the unknown bytes leaves nothing, so a redacted value always encodes to
            // zero bytes.
            override fun redact(value: RequestSelectAccountTypeResult):
                    RequestSelectAccountTypeResult = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
