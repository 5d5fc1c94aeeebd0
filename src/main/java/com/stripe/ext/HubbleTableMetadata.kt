/*
 * Wraps an optional table description string as an immutable proto2 message that Wire serializes
 * through its companion ADAPTER. Encoding writes field 1 and then any unrecognized bytes kept from
 * decoding, so unknown data round-trips. Decoding reads tags until the message ends. Equality,
 * hashing and printing all cover both the description and those unknown bytes. Builder and copy
 * produce changed instances instead of changing this one.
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

class HubbleTableMetadata(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val description: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<HubbleTableMetadata, HubbleTableMetadata.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // The builder is loaded with the current state, so calling build without edits gives an
        // equal message.
        builder.description = description
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HubbleTableMetadata) return false
        // Messages with the same description are still unequal when their unknown bytes differ.
        return unknownFields == other.unknownFields &&
            description == other.description
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result. Zero stands for not computed, so the first call does
        // the work and later calls return the stored value.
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
        // sanitize is applied to the text before it is placed in the output, and a null
        // description adds no entry.
        if (description != null) result += """description=${sanitize(description)}"""
        return result.joinToString(
            prefix = "HubbleTableMetadata{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        description: String? = this.description,
        unknownFields: ByteString = this.unknownFields
    ): HubbleTableMetadata = HubbleTableMetadata(description,
        unknownFields)

    class Builder : Message.Builder<HubbleTableMetadata, Builder>() {
        @JvmField
        var description: String? = null

        fun description(description: String?) = apply {
            this.description = description
        }

        // buildUnknownFields collects whatever bytes were added to the builder, or yields an empty
        // ByteString if none were.
        override fun build(): HubbleTableMetadata = HubbleTableMetadata(description,
            buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HubbleTableMetadata> = object :
                ProtoAdapter<HubbleTableMetadata>(
            FieldEncoding.LENGTH_DELIMITED, 
            HubbleTableMetadata::class, 
            "type.googleapis.com/com.stripe.ext.HubbleTableMetadata", 
            Syntax.PROTO_2, 
            null, 
            "proto/extensions.proto"
        ) {
            override fun encodedSize(value: HubbleTableMetadata): Int {
                var size = value.unknownFields.size
                // A null description adds nothing to the size, so a message with no description
                // and no unknown fields has size 0.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
                return size
            }

            override fun encode(writer: ProtoWriter, value: HubbleTableMetadata) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
                // Unknown bytes go after the known field, matching the order the reverse writer
                // produces.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: HubbleTableMetadata) {
                // The reverse writer builds its output back to front, so the unknown bytes are
                // written first here to end up last.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
            }

            override fun decode(reader: ProtoReader): HubbleTableMetadata {
                var description: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier value. Every other tag is read
                        // and added to the returned unknown bytes.
                        1 -> description = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HubbleTableMetadata(
                    description = description,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears only the unknown fields. The description stays as it is.
            override fun redact(value: HubbleTableMetadata): HubbleTableMetadata = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
