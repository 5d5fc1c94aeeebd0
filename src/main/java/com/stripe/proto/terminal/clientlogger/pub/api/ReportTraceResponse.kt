/*
 * Holds a protobuf message with no declared fields, carrying only unknown-field bytes through
 * encode, decode, copy and redact. The companion ADAPTER writes those bytes out verbatim and, when
 * decoding, gathers every tag it reads into them. Builder rebuilds from the same bytes, and
 * equality and hashing compare nothing else.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Source: com.stripe.terminal.clientlogger.pub.api.ReportTraceResponse in uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto
class ReportTraceResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportTraceResponse, ReportTraceResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes makes build() return an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportTraceResponse) return false
    // With no declared fields, two responses are equal exactly when their unknown bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are left out, so every instance prints the same text.
   */
  override fun toString(): String = "ReportTraceResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ReportTraceResponse =
      ReportTraceResponse(unknownFields)

  class Builder : Message.Builder<ReportTraceResponse, Builder>() {
    override fun build(): ReportTraceResponse = ReportTraceResponse(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportTraceResponse> = object :
        ProtoAdapter<ReportTraceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportTraceResponse::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.ReportTraceResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      override fun encodedSize(value: ReportTraceResponse): Int {
        // The size is just the unknown byte count, so an empty response encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportTraceResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportTraceResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportTraceResponse {
        // Each tag is kept as an unknown field, and encode writes those bytes back unchanged.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return ReportTraceResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, leaving an empty response.
      override fun redact(`value`: ReportTraceResponse): ReportTraceResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
