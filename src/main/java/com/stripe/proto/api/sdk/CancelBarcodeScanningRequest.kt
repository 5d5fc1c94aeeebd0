/*
 * Represents a request with no declared fields, so every byte it carries is an unknown field that
 * is kept and written back unchanged. ADAPTER, the Builder and copy pass only that ByteString
 * around, and a default instance encodes to zero bytes.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

 class CancelBarcodeScanningRequest(
        unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelBarcodeScanningRequest, CancelBarcodeScanningRequest.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CancelBarcodeScanningRequest) return false
        // Equality rests on unknownFields alone, so any two instances built without extra bytes
        // are equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Here the hash is not cached in super.hashCode; it is taken straight from the unknown bytes
     * on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        // The list stays empty, so the output is always CancelBarcodeScanningRequest{} whatever
        // unknown bytes the message holds.
        val result = mutableListOf<String>()
        return result.joinToString(prefix = "CancelBarcodeScanningRequest{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): CancelBarcodeScanningRequest =
            CancelBarcodeScanningRequest(unknownFields)

    class Builder : Message.Builder<CancelBarcodeScanningRequest, Builder>() {
        override fun build(): CancelBarcodeScanningRequest = CancelBarcodeScanningRequest(
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CancelBarcodeScanningRequest> = object :
                ProtoAdapter<CancelBarcodeScanningRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            CancelBarcodeScanningRequest::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.CancelBarcodeScanningRequest", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
            override fun encodedSize(value: CancelBarcodeScanningRequest): Int {
                // The size is just the unknown bytes, for example 0 for a default instance.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: CancelBarcodeScanningRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CancelBarcodeScanningRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CancelBarcodeScanningRequest {
                // Every tag goes to readUnknownField, so input carrying any fields still decodes
                // and all of them are kept.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return CancelBarcodeScanningRequest(
                    unknownFields = unknownFields
                )
            }

            // With only unknown bytes to drop, redacting always gives an instance equal to
            // CancelBarcodeScanningRequest().
            override fun redact(value: CancelBarcodeScanningRequest): CancelBarcodeScanningRequest = value.copy(
            unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Runs body on a fresh Builder; with no fields to set, only unknown fields added in body
         * change the result.
         */
        fun build(body: Builder.() -> Unit): CancelBarcodeScanningRequest {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
