/*
 * Models a protobuf response with no declared fields that keeps only the unknown-field bytes read
 * from the wire, so they are written back unchanged on re-encode. The companion ADAPTER handles
 * size, encoding, decoding and redaction, and the constructor passes it to the Message base.
 * Builder and copy move the unknown bytes between instances, and equals and hashCode use nothing
 * else.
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

class ReportHealthResponse(unknownFields: ByteString = ByteString.EMPTY) : Message<ReportHealthResponse,
    ReportHealthResponse.Builder>(ADAPTER, unknownFields)
{
    /**
     * Copying unknown fields into the new builder keeps a build() round trip equal to this
     * message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportHealthResponse) return false
        // Unknown bytes are the only state, so they alone decide equality, matching hashCode
        // below.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ReportHealthResponse =
        ReportHealthResponse(unknownFields)

    override fun toString(): String {
        return "ReportHealthResponse{}"
    }

    class Builder : Message.Builder<ReportHealthResponse, Builder>() {
        override fun build(): ReportHealthResponse {
            return ReportHealthResponse(buildUnknownFields())
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportHealthResponse> = object : ProtoAdapter<ReportHealthResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          ReportHealthResponse::class, 
          "type.googleapis.com/com.stripe.proto.api.armada.ReportHealthResponse", 
          Syntax.PROTO_3, 
          null, 
          "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
        ) {
            override fun encodedSize(`value`: ReportHealthResponse): Int {
                // Only unknown bytes are counted; an instance decoded from empty input reports
                // size 0.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ReportHealthResponse) {
                // The unknown bytes are written verbatim; they already contain their own tags.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ReportHealthResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ReportHealthResponse {
                // Every field read here lands in the unknown bytes, since the message declares
                // none of its own.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ReportHealthResponse(
                    unknownFields)
            }

            // Redacting clears the unknown bytes, giving a message equal to a default-constructed
            // one.
            override fun redact(`value`: ReportHealthResponse): ReportHealthResponse =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
