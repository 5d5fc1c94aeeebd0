/*
 * Holds one string field, tlv, as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the Wire library. Instances come from the constructor, copy, the
 * Builder or ADAPTER.decode. ADAPTER writes tag 1 only when tlv is non-empty and carries every
 * other tag through untouched as unknownFields. Because the field is marked redacted, toString
 * hides its value and ADAPTER.redact blanks it, while equals and hashCode still use the real
 * string.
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
 * An empty tlv is the proto3 default, and OMIT_IDENTITY leaves it off the wire, so a message built
 * with tlv = "" equals one decoded from zero bytes.
 */
class ReturnBatchDataResult(
    @field:JvmField
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true
    )
    val tlv: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ReturnBatchDataResult, ReturnBatchDataResult.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the Builder with the current tlv and unknown bytes, so calling build() on an untouched
     * builder gives an equal message.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.tlv = tlv
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReturnBatchDataResult) return false
        // Unknown fields count toward equality, so two messages with the same tlv but different
        // unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (tlv != other.tlv) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning not yet computed, so a message
        // whose combined hash is exactly 0 is recomputed on every call.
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
        return result.joinToString(prefix = "ReturnBatchDataResult{", separator = ", ", postfix = "}")
    }

    public fun copy(tlv: String = this.tlv, unknownFields: ByteString = this.unknownFields):
            ReturnBatchDataResult = ReturnBatchDataResult(tlv, unknownFields)

    public class Builder : Message.Builder<ReturnBatchDataResult, Builder>() {
        @JvmField
        public var tlv: String = ""

        public fun tlv(tlv: String): Builder {
            this.tlv = tlv
            return this
        }

        public override fun build(): ReturnBatchDataResult = ReturnBatchDataResult(tlv,
                buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ReturnBatchDataResult> = object :
                ProtoAdapter<ReturnBatchDataResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            ReturnBatchDataResult::class, 
            "type.googleapis.com/ReturnBatchDataResult", 
            Syntax.PROTO_3, 
            null, 
            "com/stripe/bbpos/sdk/on_return_batch_data.proto"
        ) {
            public override fun encodedSize(value: ReturnBatchDataResult): Int {
                // Counts the tag and length prefix plus the bytes of tlv, then adds the raw
                // unknown bytes, matching what both encode overloads write.
                var size = value.unknownFields.size
                if (value.tlv != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tlv)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: ReturnBatchDataResult) {
                if (value.tlv != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so these steps run opposite to the
            // forward encoder and still produce tlv first and unknown bytes after.
            public override fun encode(writer: ReverseProtoWriter, value: ReturnBatchDataResult) {
                writer.writeBytes(value.unknownFields)
                if (value.tlv != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
            }

            public override fun decode(reader: ProtoReader): ReturnBatchDataResult {
                var tlv: String = ""
                // forEachTag reads every field and returns the skipped ones as unknownFields. If
                // tag 1 repeats, the last value wins, and if it is absent, tlv stays empty.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> tlv = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReturnBatchDataResult(
                  tlv = tlv,
                  unknownFields = unknownFields
                )
            }

            // Empties both tlv and the unknown bytes, so the result encodes to zero bytes and
            // equals a default instance.
            public override fun redact(value: ReturnBatchDataResult): ReturnBatchDataResult =
                    value.copy(
                tlv = "",
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
