/*
 * Defines a protobuf message with two optional string fields, reader_ (tag 1) and location (tag
 * 2), each encoded through the StringValue wrapper adapter so that null means the field is absent.
 * Instances can be made through the constructor, copy or Builder. ADAPTER converts instances to
 * and from wire bytes, and bytes with unrecognized tags are kept in unknownFields so they survive
 * a decode and re-encode. equals, hashCode and toString read the same two fields plus, for the
 * first two, the unknown bytes.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class Paypay(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        declaredName = "reader",
        schemaIndex = 0,
    )
    @JvmField
    val reader_: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 1,
    )
    @JvmField
    val location: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Paypay, Paypay.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both fields and the unknown bytes, so newBuilder().build() yields a message equal to
     * this one.
     */
    override fun newBuilder(): Builder = Builder().also { builder ->
        builder.reader_ = reader_
        builder.location = location
        builder.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Paypay) return false
        // Unknown bytes take part in equality, so two messages with the same reader_ and location
        // but different preserved unknown fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (reader_ != other.reader_) return false
        if (location != other.location) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, and 0 means not yet computed; a hash that truly
        // comes out as 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field contributes 0, so reader_ = null and location = null gives
            // unknownFields.hashCode() * 37 * 37.
            result = result * 37 + (reader_?.hashCode() ?: 0)
            result = result * 37 + (location?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so a message with only location = "x" prints as
        // Paypay{location=x}.
        if (reader_ != null) result += """reader_=$reader_"""
        if (location != null) result += """location=$location"""
        return result.joinToString(prefix = "Paypay{", separator = ", ", postfix = "}")
    }

    fun copy(
        reader_: String? = this.reader_,
        location: String? = this.location,
        unknownFields: ByteString = this.unknownFields,
    ): Paypay {
        return Paypay(reader_, location, unknownFields)
    }

    class Builder : Message.Builder<Paypay, Builder>(){
        @JvmField
        var reader_: String? = null

        @JvmField
        var location: String? = null

        fun reader_(reader_: String?) = apply {
            this.reader_ = reader_
        }

        fun location(location: String?) = apply {
            this.location = location
        }

        override fun build(): Paypay {
            // buildUnknownFields gathers whatever was passed to addUnknownFields, such as the
            // bytes that newBuilder carries over.
            return Paypay(reader_, location, buildUnknownFields())
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Paypay> = object : ProtoAdapter<Paypay>(
            FieldEncoding.LENGTH_DELIMITED,
            Paypay::class,
            "type.googleapis.com/com.stripe.proto.model.rest.Paypay",
            Syntax.PROTO_3,
            null,
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
        ) {
            override fun encodedSize(value: Paypay): Int {
                // Starts from the raw unknown byte count; a null field adds nothing because it is
                // never written.
                var size = value.unknownFields.size
                size += if (value.reader_ != null) ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.reader_) else 0
                size += if (value.location != null) ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.location) else 0
                return size
            }

            override fun encode(writer: ProtoWriter, value: Paypay) {
                if (value.reader_ != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
                if (value.location != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.location)
                // Unknown bytes go after the known fields, matching the reverse writer's output.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Paypay) {
                // The reverse writer fills its buffer from back to front, so steps run in the
                // opposite order to produce the same layout: tag 1, tag 2, then unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.location != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.location)
                if (value.reader_ != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
            }

            override fun decode(reader: ProtoReader): Paypay {
                var reader_: String? = null
                var location: String? = null
                // forEachTag returns the bytes of the skipped unknown tags; if a known tag appears
                // more than once, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> reader_ = ProtoAdapter.STRING_VALUE.decode(reader)
                        2 -> location = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Paypay(
                    reader_ = reader_,
                    location = location,
                    unknownFields = unknownFields
                )
            }

            // Each present field is passed through STRING_VALUE's redact and the unknown bytes are
            // dropped, while null fields stay null.
            override fun redact(value: Paypay): Paypay = value.copy(
                reader_ = value.reader_?.let(ProtoAdapter.STRING_VALUE::redact),
                location = value.location?.let(ProtoAdapter.STRING_VALUE::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        inline fun build(body: Builder.() -> Unit): Paypay = Builder().apply(body).build()
    }
}
