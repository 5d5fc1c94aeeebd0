/*
 * A Wire protobuf message with no declared fields, so all it carries is the raw bytes of fields it
 * does not recognize, held in unknownFields so they survive a decode-then-encode round trip. The
 * companion ADAPTER does all wire reading and writing. newBuilder, copy and the Builder just move
 * that byte string between instances, and equals and hashCode compare only it.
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

class ReportLogEventsResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportLogEventsResponse, ReportLogEventsResponse.Builder>(ADAPTER, unknownFields) {

  /**
   * Seeding the builder with unknownFields keeps unrecognized fields when a message is rebuilt
   * through it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportLogEventsResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ReportLogEventsResponse {
    return ReportLogEventsResponse(unknownFields)
  }

  /**
   * Unknown bytes are left out, so two unequal values print the same text.
   */
  override fun toString(): String {
    return "ReportLogEventsResponse{}"
  }

  class Builder : Message.Builder<ReportLogEventsResponse, Builder>() {
    override fun build(): ReportLogEventsResponse {
      return ReportLogEventsResponse(
        buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportLogEventsResponse> =
        object : ProtoAdapter<ReportLogEventsResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        ReportLogEventsResponse::class, 
        "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.ReportLogEventsResponse", 
        Syntax.PROTO_3, 
        null, 
        "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
      ) {
      // The size is just the unknown bytes' length because no known fields add to it, so a default
      // instance encodes to zero bytes.
      override fun encodedSize(value: ReportLogEventsResponse): Int {
      var size = value.unknownFields.size
      return size
      }

      override fun encode(writer: ProtoWriter, value: ReportLogEventsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportLogEventsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is kept as an unknown field until nextTag returns -1 at the message end.
      // endMessageAndGetUnknownFields then hands back the collected bytes.
      override fun decode(reader: ProtoReader): ReportLogEventsResponse {
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportLogEventsResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
      }

      // Redaction drops all unknown bytes, so the result equals ReportLogEventsResponse().
      override fun redact(value: ReportLogEventsResponse): ReportLogEventsResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
