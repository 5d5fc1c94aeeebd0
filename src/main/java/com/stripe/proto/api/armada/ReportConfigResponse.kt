/*
 * Defines a protobuf response message with no declared fields; its only content is the
 * unknown-field bytes kept from the wire, so data written under a wider schema survives a decode
 * and re-encode. The companion ADAPTER does all reading and writing and is handed to the Message
 * base by the constructor. Builder, newBuilder and copy only carry those bytes between instances.
 * Equality and hashing depend on them alone.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * @deprecated ReportConfigResponse is deprecated
 */
@Deprecated(message = "ReportConfigResponse is deprecated")
class ReportConfigResponse(unknownFields: ByteString = ByteString.EMPTY) : Message<
    ReportConfigResponse, ReportConfigResponse.Builder>(ADAPTER, unknownFields)
{
    /**
     * Seeding the builder with the current unknown fields means build() on an untouched builder
     * returns an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportConfigResponse) return false
        // With no declared fields, two instances are equal exactly when their retained unknown
        // bytes match; ByteString compares by content.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ReportConfigResponse =
        ReportConfigResponse(
            unknownFields)

    override fun toString(): String {
        // No fields exist to print, so unknown bytes never reach the string form.
        return "ReportConfigResponse{}"
    }

    class Builder : Message.Builder<ReportConfigResponse, Builder>() {
        override fun build(): ReportConfigResponse {
            return ReportConfigResponse(buildUnknownFields())
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportConfigResponse> = object : ProtoAdapter<ReportConfigResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          ReportConfigResponse::class, 
          "type.googleapis.com/com.stripe.proto.api.armada.ReportConfigResponse", 
          Syntax.PROTO_3, 
          null, 
          "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
        ) {
            override fun encodedSize(`value`: ReportConfigResponse): Int {
                // The size is only the raw unknown bytes, e.g. 0 for an empty message, because no
                // known field adds tag or length bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ReportConfigResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ReportConfigResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ReportConfigResponse {
                // forEachTag treats every tag it meets as unknown and returns the gathered bytes;
                // empty input yields an empty ByteString.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ReportConfigResponse(
                    unknownFields)
            }

            // Redaction drops every unknown byte, which leaves an empty message because nothing
            // else is stored.
            override fun redact(`value`: ReportConfigResponse): ReportConfigResponse =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
