/*
 * Defines an immutable protobuf message for a refund-charge request with six optional fields,
 * built on the Wire runtime. Every field is nullable, and null means the field is absent on the
 * wire. Values come in through the constructor, `copy` or the mutable `Builder`, and out through
 * `newBuilder`. The companion `ADAPTER` turns instances into bytes and back and computes their
 * encoded size. Tags it does not recognise are kept in `unknownFields` and written back out, so a
 * decode and re-encode preserves them.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The string, bool and int64 fields use Wire's wrapper adapters, so a null value is distinct from
 * an empty string, false or zero. The `jsonName` values give the camelCase keys used for JSON.
 */
class RefundChargeRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        label = WireField.Label.OMIT_IDENTITY
    )
    val charge: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        label = WireField.Label.OMIT_IDENTITY
    )
    val reason: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "refundApplicationFee"
    )
    val refund_application_fee: Boolean? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "reverseTransfer"
    )
    val reverse_transfer: Boolean? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "paymentMethodData"
    )
    val payment_method_data: RequestedPaymentMethod? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        label = WireField.Label.OMIT_IDENTITY
    )
    val amount: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RefundChargeRequest, RefundChargeRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Returns a fresh mutable builder holding this message's values and unknown fields, so a
     * caller can change a few fields and call `build()` without touching this instance.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.charge = charge
        builder.reason = reason
        builder.refund_application_fee = refund_application_fee
        builder.reverse_transfer = reverse_transfer
        builder.payment_method_data = payment_method_data
        builder.amount = amount
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RefundChargeRequest) return false
        // Compares the unknown bytes as well as all six fields. Two requests with the same fields
        // but different preserved unknown data are therefore not equal.
        return unknownFields == other.unknownFields
                && charge == other.charge
                && reason == other.reason
                && refund_application_fee == other.refund_application_fee
                && reverse_transfer == other.reverse_transfer
                && payment_method_data == other.payment_method_data
                && amount == other.amount
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited `hashCode` field, where 0 means not yet computed.
        // A message whose hash really is 0 is recomputed on every call, which is harmless.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Kotlin's nullable `hashCode()` gives 0 for null. So an absent field still
            // contributes one multiply-by-37 step, which keeps the field positions apart.
            result = result * 37 + charge.hashCode()
            result = result * 37 + reason.hashCode()
            result = result * 37 + refund_application_fee.hashCode()
            result = result * 37 + reverse_transfer.hashCode()
            result = result * 37 + payment_method_data.hashCode()
            result = result * 37 + amount.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Absent fields are left out. A request with only charge "abc" and amount 500 prints as
        // `RefundChargeRequest{charge=abc, amount=500}`. Values print as they are, and unknown
        // fields never appear.
        val result = mutableListOf<String>()
        if (charge != null) result += """charge=$charge"""
        if (reason != null) result += """reason=$reason"""
        if (refund_application_fee != null) result += """refund_application_fee=$refund_application_fee"""
        if (reverse_transfer != null) result += """reverse_transfer=$reverse_transfer"""
        if (payment_method_data != null) result += """payment_method_data=$payment_method_data"""
        if (amount != null) result += """amount=$amount"""
        return result.joinToString(prefix = "RefundChargeRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so only the named ones change. Passing an
     * explicit null clears that field.
     */
    fun copy(
        charge: String? = this.charge,
        reason: String? = this.reason,
        refund_application_fee: Boolean? = this.refund_application_fee,
        reverse_transfer: Boolean? = this.reverse_transfer,
        payment_method_data: RequestedPaymentMethod? = this.payment_method_data,
        amount: Long? = this.amount,
        unknownFields: ByteString = this.unknownFields
    ): RefundChargeRequest = RefundChargeRequest(charge, reason, refund_application_fee,
            reverse_transfer, payment_method_data, amount, unknownFields)

    /**
     * Mutable staging area for a request, with one public field and one chaining setter per
     * message field. Nothing is checked until `build()`, and even then any combination, including
     * all nulls, is accepted.
     */
    class Builder : Message.Builder<RefundChargeRequest, Builder>() {
        // `@JvmField` exposes the value as a plain public field to Java callers instead of a
        // getter and setter.
        @JvmField
        var charge: String? = null

        @JvmField
        var reason: String? = null

        @JvmField
        var refund_application_fee: Boolean? = null

        @JvmField
        var reverse_transfer: Boolean? = null

        @JvmField
        var payment_method_data: RequestedPaymentMethod? = null

        @JvmField
        var amount: Long? = null

        // Each setter overwrites its field and returns the same builder, so calls can be chained.
        fun charge(charge: String?): Builder {
            this.charge = charge
            return this
        }

        fun reason(reason: String?): Builder {
            this.reason = reason
            return this
        }

        fun refund_application_fee(refund_application_fee: Boolean?): Builder {
            this.refund_application_fee = refund_application_fee
            return this
        }

        fun reverse_transfer(reverse_transfer: Boolean?): Builder {
            this.reverse_transfer = reverse_transfer
            return this
        }

        fun payment_method_data(payment_method_data: RequestedPaymentMethod?): Builder {
            this.payment_method_data = payment_method_data
            return this
        }

        fun amount(amount: Long?): Builder {
            this.amount = amount
            return this
        }

        // Snapshots the current builder values into a new immutable message. Unknown fields
        // collected through `addUnknownFields` are carried along.
        override fun build(): RefundChargeRequest = RefundChargeRequest(charge, reason,
                refund_application_fee, reverse_transfer, payment_method_data, amount,
                buildUnknownFields())
    }

    companion object {
        /**
         * A single shared adapter used by the message base class and by parent messages that embed
         * this one. Its size calculation and both encoders must skip exactly the same null fields,
         * or the declared lengths will not match the written bytes.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<RefundChargeRequest> = object :
                ProtoAdapter<RefundChargeRequest>(
                FieldEncoding.LENGTH_DELIMITED, 
                RefundChargeRequest::class, 
                "type.googleapis.com/com.stripe.proto.api.rest.RefundChargeRequest", 
                Syntax.PROTO_3, 
                null, 
                "proto/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
            ) {
            override fun encodedSize(value: RefundChargeRequest): Int {
                // Starts from the raw size of the preserved unknown bytes, then adds each present
                // field's tagged size. For example, amount 500 alone adds 5 bytes: 1 tag byte, 1
                // length byte, and an inner wrapper of 1 tag byte plus a 2-byte varint.
                var size = value.unknownFields.size
                if (value.charge != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.charge)
                if (value.reason != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.reason)
                if (value.refund_application_fee != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(3, value.refund_application_fee)
                if (value.reverse_transfer != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(4, value.reverse_transfer)
                if (value.payment_method_data != null) size += RequestedPaymentMethod.ADAPTER.encodedSizeWithTag(5, value.payment_method_data)
                if (value.amount != null) size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(6, value.amount)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RefundChargeRequest) {
                // The forward writer emits fields in ascending tag order and appends the unknown
                // bytes last.
                if (value.charge != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.charge)
                if (value.reason != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.reason)
                if (value.refund_application_fee != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.refund_application_fee)
                if (value.reverse_transfer != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.reverse_transfer)
                if (value.payment_method_data != null) RequestedPaymentMethod.ADAPTER.encodeWithTag(writer, 5, value.payment_method_data)
                if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 6, value.amount)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RefundChargeRequest) {
                // A reverse writer fills its buffer from the end backwards. Writing the unknown
                // bytes first and then the tags from 6 down to 1 produces the same byte order as
                // the forward encoder.
                writer.writeBytes(value.unknownFields)
                if (value.amount != null) ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 6, value.amount)
                if (value.payment_method_data != null) RequestedPaymentMethod.ADAPTER.encodeWithTag(writer, 5, value.payment_method_data)
                if (value.reverse_transfer != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.reverse_transfer)
                if (value.refund_application_fee != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.refund_application_fee)
                if (value.reason != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.reason)
                if (value.charge != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.charge)
            }

            override fun decode(reader: ProtoReader): RefundChargeRequest {
                // Locals start as null, so a tag missing from the input leaves its field absent
                // rather than set to a default.
                var charge: String? = null
                var reason: String? = null
                var refund_application_fee: Boolean? = null
                var reverse_transfer: Boolean? = null
                var payment_method_data: RequestedPaymentMethod? = null
                var amount: Long? = null
                // `forEachTag` calls the lambda once per field in the input and returns the bytes
                // captured by `readUnknownField`. Those bytes become the new message's unknown
                // fields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag appears more than once, each later value replaces the earlier
                        // one. That includes the nested payment method at tag 5.
                        1 -> charge = ProtoAdapter.STRING_VALUE.decode(reader)
                        2 -> reason = ProtoAdapter.STRING_VALUE.decode(reader)
                        3 -> refund_application_fee = ProtoAdapter.BOOL_VALUE.decode(reader)
                        4 -> reverse_transfer = ProtoAdapter.BOOL_VALUE.decode(reader)
                        5 -> payment_method_data = RequestedPaymentMethod.ADAPTER.decode(reader)
                        6 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The message is only built after the whole input has been consumed, so it never
                // exists in a partly filled state.
                return RefundChargeRequest(
                    charge = charge,
                    reason = reason,
                    refund_application_fee = refund_application_fee,
                    reverse_transfer = reverse_transfer,
                    payment_method_data = payment_method_data,
                    amount = amount,
                    unknownFields = unknownFields
                )
            }

            // Passes every present field through its own adapter's `redact` and leaves absent
            // fields null. The nested payment method is redacted through its own adapter. Unknown
            // fields are always dropped, because their contents cannot be inspected.
            override fun redact(value: RefundChargeRequest): RefundChargeRequest =
                    value.copy(charge = value.charge?.let(ProtoAdapter.STRING_VALUE::redact),
                    reason = value.reason?.let(ProtoAdapter.STRING_VALUE::redact),
                    refund_application_fee = value.refund_application_fee?.let(ProtoAdapter.BOOL_VALUE::redact),
                    reverse_transfer = value.reverse_transfer?.let(ProtoAdapter.BOOL_VALUE::redact),
                    payment_method_data = value.payment_method_data?.let(RequestedPaymentMethod.ADAPTER::redact),
                    amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
                    unknownFields = ByteString.EMPTY)
        }

        /**
         * The serialization version is pinned at 0, so the value does not depend on the class
         * shape.
         */
        private const val serialVersionUID: Long = 0L
    }
}
