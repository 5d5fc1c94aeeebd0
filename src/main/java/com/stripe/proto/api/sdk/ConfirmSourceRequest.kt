/*
 * Defines a proto3 message holding one optional PaymentMethod in field 1, plus any field bytes it
 * does not recognise, kept as unknownFields. The companion ADAPTER sizes, encodes, decodes and
 * redacts instances. Builder, newBuilder and copy are the ways to derive new immutable instances.
 * Decoding keeps unrecognised tags as raw bytes, and encoding writes them back, so those fields
 * survive a decode and re-encode round trip.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.sdk.PaymentMethod
import okio.ByteString

class ConfirmSourceRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.model.sdk.PaymentMethod#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sourceMethod",
    )
    @JvmField
    val source_method: PaymentMethod? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConfirmSourceRequest, ConfirmSourceRequest.Builder>(ADAPTER, unknownFields) {

    /**
     * Copying both the field and the unknown bytes means an immediate build() gives a message
     * equal to this one.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.source_method = source_method
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ConfirmSourceRequest) {
            return false
        }
        // Unknown bytes count toward equality, so two messages with the same source_method but
        // different unrecognised fields are not equal.
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (source_method != other.source_method) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
        // hash that really is 0 is therefore recomputed on every call. Example: with a null
        // source_method the result is unknownFields.hashCode() * 37 + 0.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (source_method?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * A null source_method is left out entirely, giving "ConfirmSourceRequest{}".
     */
    override fun toString(): String {
        val result = mutableListOf<String>()

        source_method?.also {
            result += """source_method=$it"""
        }

        return result.joinToString(
            prefix = "ConfirmSourceRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        source_method: PaymentMethod? = this.source_method,
        unknownFields: ByteString = this.unknownFields,
    ): ConfirmSourceRequest = ConfirmSourceRequest(
        source_method = source_method,
        unknownFields = unknownFields
    )

    class Builder : com.squareup.wire.Message.Builder<ConfirmSourceRequest, Builder>() {
        @JvmField
        var source_method: PaymentMethod? = null

        fun source_method(source_method: PaymentMethod?): Builder = apply {
            this.source_method = source_method
        }

        // buildUnknownFields returns whatever bytes were passed to addUnknownFields, such as those
        // copied by newBuilder.
        override fun build(): ConfirmSourceRequest = ConfirmSourceRequest(
            source_method = source_method,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConfirmSourceRequest> =
            object : ProtoAdapter<ConfirmSourceRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                ConfirmSourceRequest::class,
                "type.googleapis.com/com.stripe.proto.api.sdk.ConfirmSourceRequest",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
            ) {
                override fun encodedSize(value: ConfirmSourceRequest): Int {
                    var size = value.unknownFields.size
                    // A null source_method adds no bytes, matching the encoders, which write no
                    // tag for it.
                    size += PaymentMethod.ADAPTER.encodedSizeWithTag(1, value.source_method)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: ConfirmSourceRequest) {
                    PaymentMethod.ADAPTER.encodeWithTag(writer, 1, value.source_method)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer fills the buffer from the end, so writing unknownFields first
                // places them after field 1, the same byte order as the forward encoder.
                override fun encode(writer: ReverseProtoWriter, value: ConfirmSourceRequest) {
                    writer.writeBytes(value.unknownFields)
                    PaymentMethod.ADAPTER.encodeWithTag(writer, 1, value.source_method)
                }

                override fun decode(reader: ProtoReader): ConfirmSourceRequest {
                    var source_method: PaymentMethod? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // Each occurrence of tag 1 overwrites the previous one, so the last
                            // source_method in the input wins.
                            1 -> source_method = PaymentMethod.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return ConfirmSourceRequest(
                        source_method = source_method,
                        unknownFields = unknownFields
                    )
                }

                // Redaction drops all unknown bytes and redacts the nested PaymentMethod through
                // its own adapter; a null source_method stays null.
                override fun redact(value: ConfirmSourceRequest): ConfirmSourceRequest = value.copy(
                    source_method = value.source_method?.let(PaymentMethod.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }
}
