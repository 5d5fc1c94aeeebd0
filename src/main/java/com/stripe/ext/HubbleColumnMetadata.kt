/*
 * Holds one optional description string as an immutable proto2 message and turns it into protobuf
 * bytes and back through the Wire library. The companion ADAPTER does the sizing, encoding,
 * decoding and redaction, and the Message base class calls into it. Any field whose tag is not 1
 * is kept as raw unknownFields bytes, so it is written back out unchanged on re-encode. To change
 * a value, use newBuilder or copy, since the fields cannot be reassigned.
 */
package com.stripe.ext

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

class HubbleColumnMetadata(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val description: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<HubbleColumnMetadata, HubbleColumnMetadata.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        // The builder gets its own copies of the field and the unknown bytes, so editing it never
        // alters this instance.
        val builder = Builder()
        builder.description = description
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HubbleColumnMetadata) return false
        // Unknown bytes take part in equality, so two messages with the same description but
        // different unrecognized fields are unequal.
        return unknownFields == other.unknownFields &&
            description == other.description
    }

    override fun hashCode(): Int {
        // The cached hash uses 0 to mean not yet computed, so a message whose real hash is 0
        // recomputes it on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (description?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null description is left out, so an empty message prints as HubbleColumnMetadata{}.
        if (description != null) result += """description=${sanitize(description)}"""
        return result.joinToString(
            prefix = "HubbleColumnMetadata{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        description: String? = this.description,
        unknownFields: ByteString = this.unknownFields
    ): HubbleColumnMetadata = HubbleColumnMetadata(description,
        unknownFields)

    class Builder : Message.Builder<HubbleColumnMetadata, Builder>() {
        @JvmField
        var description: String? = null

        fun description(description: String?) = apply {
            this.description = description
        }

        // Unknown fields collected through addUnknownFields are carried into the built message.
        override fun build(): HubbleColumnMetadata = HubbleColumnMetadata(description,
            buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HubbleColumnMetadata> = object :
                ProtoAdapter<HubbleColumnMetadata>(
            FieldEncoding.LENGTH_DELIMITED, 
            HubbleColumnMetadata::class, 
            "type.googleapis.com/com.stripe.ext.HubbleColumnMetadata", 
            Syntax.PROTO_2, 
            null, 
            "proto/extensions.proto"
        ) {
            override fun encodedSize(value: HubbleColumnMetadata): Int {
                var size = value.unknownFields.size
                // Wire's encodedSizeWithTag gives 0 for a null value, so an absent description
                // adds no bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
                return size
            }

            override fun encode(writer: ProtoWriter, value: HubbleColumnMetadata) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: HubbleColumnMetadata) {
                // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes
                // first puts them after field 1 in the output, the same order as the forward
                // encode.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
            }

            override fun decode(reader: ProtoReader): HubbleColumnMetadata {
                var description: String? = null
                // forEachTag reads every tag until the message ends and returns the skipped fields
                // as bytes. If tag 1 appears twice, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> description = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HubbleColumnMetadata(
                    description = description,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the description and drops only the unknown fields.
            override fun redact(value: HubbleColumnMetadata): HubbleColumnMetadata = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
