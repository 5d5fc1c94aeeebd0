/*
 * A proto3 request message holding an optional nested DeviceInfo and a merchant id string, plus a
 * Builder and a binary ProtoAdapter. Instances come from the constructor, the Builder or decode,
 * and the ADAPTER turns them into wire bytes and back. A field equal to its default (null or "")
 * is left out of the bytes. Tags the decoder does not recognize are kept in unknownFields and
 * written back out when the message is encoded again. equals, hashCode and copy all take
 * unknownFields into account.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.DeviceInfo
import okio.ByteString

/**
 * The defaults match proto3 defaults. With OMIT_IDENTITY, a field equal to its default is never
 * written, so an explicit "" and an unset id decode to the same message.
 */
class CreateCardReaderTokenRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "deviceInfo",
    )
    val device_info: DeviceInfo? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "stripeMerchantId",
    )
    val stripe_merchant_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateCardReaderTokenRequest, CreateCardReaderTokenRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Carrying over the unknown bytes means newBuilder().build() gives back a message equal to
     * this one.
     */
    public override fun newBuilder(): Builder = Builder().also {
        it.device_info = device_info
        it.stripe_merchant_id = stripe_merchant_id
        it.addUnknownFields(unknownFields)
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true

        // Because unknownFields is compared too, two messages with the same known fields but
        // different unrecognized tags are not equal.
        return other is CreateCardReaderTokenRequest && unknownFields == other.unknownFields && device_info == other.device_info && stripe_merchant_id == other.stripe_merchant_id
    }

    public override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means "not computed yet". A
        // message whose real hash is 0 is therefore recomputed on every call.
        val __hash = hashCode
        if (__hash != 0) return __hash

        // The result is ((unknownFields.hashCode() * 37 + deviceHash) * 37) + idHash, where a null
        // device_info counts as 0.
        return unknownFields.hashCode().times(37).plus(device_info?.hashCode() ?: 0).times(37).plus(stripe_merchant_id.hashCode()).also { hashCode = it }
    }

    public override fun toString(): String {
        var result = mutableListOf<String>()
        if (device_info != null) result += """device_info=$device_info"""
        // The merchant id is always printed, even when empty, and goes through sanitize.
        // device_info appears only when it is set.
        result += """stripe_merchant_id=${sanitize(stripe_merchant_id)}"""
        return result.joinToString(prefix = "CreateCardReaderTokenRequest{", separator = ", ", postfix = "}")
    }

    public fun copy(
        device_info: DeviceInfo? = this.device_info,
        stripe_merchant_id: String = this.stripe_merchant_id,
        unknownFields: ByteString = this.unknownFields,
    ): CreateCardReaderTokenRequest = CreateCardReaderTokenRequest(device_info, stripe_merchant_id, unknownFields)

    public class Builder : Message.Builder<CreateCardReaderTokenRequest, Builder>() {
        @JvmField
        public var device_info: DeviceInfo? = null

        @JvmField
        public var stripe_merchant_id: String = ""

        public fun device_info(device_info: DeviceInfo?): Builder {
            this.device_info = device_info
            return this
        }

        public fun stripe_merchant_id(stripe_merchant_id: String): Builder {
            this.stripe_merchant_id = stripe_merchant_id
            return this
        }

        // buildUnknownFields returns the bytes gathered through addUnknownFields, such as those
        // copied in by newBuilder.
        public override fun build(): CreateCardReaderTokenRequest = CreateCardReaderTokenRequest(device_info, stripe_merchant_id, buildUnknownFields())
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<CreateCardReaderTokenRequest> = object : ProtoAdapter<CreateCardReaderTokenRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            CreateCardReaderTokenRequest::class, 
            "type.googleapis.com/com.stripe.proto.api.armada.CreateCardReaderTokenRequest", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
        ) {
            // The size calculation must follow encode exactly: a default field adds 0, and unknown
            // bytes count at their raw length.
            public override fun encodedSize(`value`: CreateCardReaderTokenRequest): Int = 0.plus(if (`value`.device_info != null) DeviceInfo.ADAPTER.encodedSizeWithTag(1, `value`.device_info) else 0).plus(if (`value`.stripe_merchant_id != "") ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.stripe_merchant_id) else 0).plus(`value`.unknownFields.size)

            public override fun encode(writer: ProtoWriter, `value`: CreateCardReaderTokenRequest): Unit {
                if (`value`.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, `value`.device_info)
                if (`value`.stripe_merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.stripe_merchant_id)
                writer.writeBytes(`value`.unknownFields)
            }

            // A ReverseProtoWriter fills its output from back to front, so the steps run in
            // reverse. The final bytes are then tag 1, tag 2 and the unknown bytes, the same order
            // as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: CreateCardReaderTokenRequest): Unit {
                writer.writeBytes(`value`.unknownFields)
                if (`value`.stripe_merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.stripe_merchant_id)
                if (`value`.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, `value`.device_info)
            }

            public override fun decode(reader: ProtoReader): CreateCardReaderTokenRequest {
                var device_info: DeviceInfo? = null
                var stripe_merchant_id: String = ""
                // forEachTag returns the bytes of every tag routed to readUnknownField. If a known
                // tag appears more than once, the later value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
                        2 -> stripe_merchant_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateCardReaderTokenRequest(device_info, stripe_merchant_id, unknownFields)
            }

            // Redaction drops the unknown bytes and redacts the nested DeviceInfo through its own
            // adapter. stripe_merchant_id is kept unchanged.
            public override fun redact(`value`: CreateCardReaderTokenRequest): CreateCardReaderTokenRequest = `value`.copy(device_info = `value`.device_info?.let(DeviceInfo.ADAPTER::redact), unknownFields = ByteString.EMPTY)
        }
    }
}
