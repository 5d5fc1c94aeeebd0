/*
 * A Wire proto3 message that carries one optional nested AdminOperationResponse under tag 1, plus
 * the raw bytes of any tags it does not recognize. The companion ADAPTER does all serialization.
 * Decoding walks the tags, keeps tag 1 and gathers the rest as unknown fields, and encoding writes
 * both back. Instances are immutable. newBuilder, copy and the DSL build function each produce a
 * new message, and hashCode caches its value in the base class.
 */
package com.stripe.proto.iot_relay.pub.api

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

class CheckConnectivityResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.AdminOperationResponse#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "adminOperationResponse",
        schemaIndex = 0,
    )
    @JvmField
    val admin_operation_response: AdminOperationResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckConnectivityResponse, CheckConnectivityResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.admin_operation_response = admin_operation_response
        // Carrying the unknown bytes into the builder lets a rebuilt message re-encode tags this
        // schema does not declare.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckConnectivityResponse) return false
        // Unknown fields take part in equality, so two messages with the same field but different
        // unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (admin_operation_response != other.admin_operation_response) return false
        return true
    }

    override fun hashCode(): Int {
        // The cache uses 0 to mean "not computed", so a hash that is really 0 is recomputed on
        // every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0. For example, unknown hash 5 with a null field gives 5*37+0 =
            // 185.
            result = result * 37 + (admin_operation_response?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only a non-null field is printed, and unknown fields never are, so an empty message
        // prints "CheckConnectivityResponse{}".
        if (admin_operation_response != null) result += """admin_operation_response=$admin_operation_response"""
        return result.joinToString(
            prefix = "CheckConnectivityResponse{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(admin_operation_response: AdminOperationResponse? = this.admin_operation_response,
            unknownFields: ByteString = this.unknownFields): CheckConnectivityResponse =
            CheckConnectivityResponse(admin_operation_response, unknownFields)

    class Builder : Message.Builder<CheckConnectivityResponse, Builder>() {
        @JvmField
        var admin_operation_response: AdminOperationResponse? = null

        fun admin_operation_response(admin_operation_response: AdminOperationResponse?): Builder {
            this.admin_operation_response = admin_operation_response
            return this
        }

        // buildUnknownFields returns whatever was added through addUnknownFields, for example by
        // newBuilder.
        override fun build(): CheckConnectivityResponse =
                CheckConnectivityResponse(admin_operation_response, buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckConnectivityResponse> = object :
                ProtoAdapter<CheckConnectivityResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CheckConnectivityResponse::class, 
            "type.googleapis.com/com.stripe.iot_relay.pub.api.CheckConnectivityResponse", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/admin_operation_api_service.proto"
        ) {
            override fun encodedSize(value: CheckConnectivityResponse): Int {
                var size = value.unknownFields.size
                // A null field adds no bytes, so an empty message's size is just the length of its
                // unknown bytes.
                size += AdminOperationResponse.ADAPTER.encodedSizeWithTag(1,
                        value.admin_operation_response)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CheckConnectivityResponse) {
                AdminOperationResponse.ADAPTER.encodeWithTag(writer, 1, value.admin_operation_response)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CheckConnectivityResponse) {
                // ReverseProtoWriter fills from the end, so the unknown bytes are written first
                // here to land after tag 1, as they do in the forward encode.
                writer.writeBytes(value.unknownFields)
                AdminOperationResponse.ADAPTER.encodeWithTag(writer, 1, value.admin_operation_response)
            }

            override fun decode(reader: ProtoReader): CheckConnectivityResponse {
                var admin_operation_response: AdminOperationResponse? = null
                // forEachTag returns the unknown bytes that readUnknownField gathered during the
                // loop.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last occurrence replaces the
                        // earlier ones rather than being merged with them.
                        1 -> admin_operation_response = AdminOperationResponse.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckConnectivityResponse(
                    admin_operation_response = admin_operation_response,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into the nested message and drops all unknown bytes, because
            // their contents cannot be inspected.
            override fun redact(value: CheckConnectivityResponse): CheckConnectivityResponse = value.copy(
                admin_operation_response = value.admin_operation_response?.let(AdminOperationResponse.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        fun build(body: Builder.() -> Unit): CheckConnectivityResponse = Builder().apply(body).build()
    }
}
