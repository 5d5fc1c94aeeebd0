/*
 * Defines a proto3 message with no declared fields, whose only content is unrecognized field
 * bytes, along with its companion ADAPTER that writes and reads them. Decode passes every tag to
 * readUnknownField, so whatever a sender includes is kept and written back out unchanged by either
 * encode method.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class GetDeviceSerialRequest(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetDeviceSerialRequest, GetDeviceSerialRequest.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetDeviceSerialRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the message with fields, this hash is not cached and depends only on the unknown
     * bytes, so an empty request hashes the same as ByteString.EMPTY.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text is constant, so requests that differ in unknown bytes, and are therefore unequal,
     * still print alike.
     */
    override fun toString(): String = "GetDeviceSerialRequest{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): GetDeviceSerialRequest =
            GetDeviceSerialRequest(unknownFields)

    public class Builder : Message.Builder<GetDeviceSerialRequest, Builder>() {
        // buildUnknownFields gives the bytes added through addUnknownFields, as newBuilder does,
        // or none.
        public override fun build(): GetDeviceSerialRequest = GetDeviceSerialRequest(buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GetDeviceSerialRequest> = object :
                ProtoAdapter<GetDeviceSerialRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetDeviceSerialRequest::class,
            "type.googleapis.com/com.stripe.proto.api.ipc.GetDeviceSerialRequest",
            Syntax.PROTO_3,
            null,
            "com/stripe/proto/api/ipc/ipc_service.proto"
        ) {
            override fun encodedSize(value: GetDeviceSerialRequest): Int {
                // With no declared fields, the encoded size is just the unknown byte count, which
                // is 0 for a default request.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetDeviceSerialRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GetDeviceSerialRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GetDeviceSerialRequest {
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return GetDeviceSerialRequest(
                    unknownFields = unknownFields
                )
            }

            // Redacting leaves a request with nothing in it, equal to GetDeviceSerialRequest().
            override fun redact(value: GetDeviceSerialRequest): GetDeviceSerialRequest =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Uses the same builder lambda as the other message. With no fields to set, the lambda can
         * only add unknown fields.
         */
        public fun build(body: Builder.() -> Unit): GetDeviceSerialRequest {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }
}
