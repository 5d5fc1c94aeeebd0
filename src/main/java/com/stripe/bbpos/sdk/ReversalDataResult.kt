/*
 * Wraps a single string, tlv, in an immutable proto3 message and handles its protobuf encoding and
 * decoding through the Wire library. Messages come from the constructor, copy, the Builder or
 * ADAPTER.decode. ADAPTER emits tag 1 only for a non-empty tlv and keeps any other tags as raw
 * unknownFields. Since tlv is flagged redacted, toString masks it and ADAPTER.redact clears it,
 * but equals and hashCode compare the actual value.
 */
package com.stripe.bbpos.sdk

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
 * OMIT_IDENTITY means an empty tlv is never written, so a default instance and one decoded from an
 * empty buffer compare equal.
 */
class ReversalDataResult(
    @field:JvmField
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true
    )
    val tlv: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ReversalDataResult, ReversalDataResult.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies tlv and the unknown bytes into a fresh Builder, so an unchanged builder builds a
     * message equal to this one.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.tlv = tlv
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReversalDataResult) return false
        // Differing unrecognised bytes make two messages unequal even when their tlv strings
        // match.
        if (unknownFields != other.unknownFields) return false
        if (tlv != other.tlv) return false
        return true
    }

    public override fun hashCode(): Int {
        // The base class stores the computed hash, and 0 marks it as unset, so a combined result
        // of exactly 0 is recalculated each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + tlv.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // tlv is redacted, its value is never printed
        result += "tlv=\u2588\u2588"
        return result.joinToString(prefix = "ReversalDataResult{", separator = ", ", postfix = "}")
    }

    public fun copy(tlv: String = this.tlv, unknownFields: ByteString = this.unknownFields):
            ReversalDataResult = ReversalDataResult(tlv, unknownFields)

    public class Builder : Message.Builder<ReversalDataResult, Builder>() {
        @JvmField
        public var tlv: String = ""

        public fun tlv(tlv: String): Builder {
            this.tlv = tlv
            return this
        }

        public override fun build(): ReversalDataResult = ReversalDataResult(tlv,
                buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ReversalDataResult> = object :
                ProtoAdapter<ReversalDataResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            ReversalDataResult::class, 
            "type.googleapis.com/ReversalDataResult", 
            Syntax.PROTO_3, 
            null, 
            "com/stripe/bbpos/sdk/on_return_reversal_data.proto"
        ) {
            public override fun encodedSize(value: ReversalDataResult): Int {
                // Adds the tagged, length-prefixed size of tlv to the length of the unknown bytes.
                // This must match what the encoders write.
                var size = value.unknownFields.size
                if (value.tlv != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tlv)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: ReversalDataResult) {
                if (value.tlv != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so writing the unknown bytes first and tlv second
            // yields the same layout as the forward encoder.
            public override fun encode(writer: ReverseProtoWriter, value: ReversalDataResult) {
                writer.writeBytes(value.unknownFields)
                if (value.tlv != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
            }

            public override fun decode(reader: ProtoReader): ReversalDataResult {
                var tlv: String = ""
                // Every tag other than 1 is collected into unknownFields. A repeated tag 1 keeps
                // its final value, and a missing one leaves tlv as the empty default.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> tlv = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReversalDataResult(
                  tlv = tlv,
                  unknownFields = unknownFields
                )
            }

            // Drops both tlv and the unknown bytes, so the redacted copy encodes to nothing and
            // equals a default instance.
            public override fun redact(value: ReversalDataResult): ReversalDataResult =
                    value.copy(
                tlv = "",
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
