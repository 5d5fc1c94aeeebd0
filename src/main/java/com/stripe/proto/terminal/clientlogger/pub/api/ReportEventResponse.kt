/*
 * Models a protobuf response that declares no fields, so its only content is whatever unknown
 * field bytes arrive on the wire, and it keeps them for a byte-for-byte round trip. The companion
 * ADAPTER does all wire work: decode gathers every tag into unknownFields, and both encode paths
 * and encodedSize reuse those bytes as they are. Builder and copy carry the same bytes forward,
 * and redact clears them.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class ReportEventResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportEventResponse, ReportEventResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown bytes means build() on an untouched builder
   * yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportEventResponse) return false
    // Unknown bytes are the only state, so two instances with empty payloads compare equal and
    // share hashCode.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ReportEventResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ReportEventResponse =
      ReportEventResponse(unknownFields)

  class Builder : Message.Builder<ReportEventResponse, Builder>() {
    override fun build(): ReportEventResponse = ReportEventResponse(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ReportEventResponse> = object : ProtoAdapter<ReportEventResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ReportEventResponse::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.ReportEventResponse", 
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      override fun encodedSize(value: ReportEventResponse): Int {
        // The size is just the raw unknown byte count: a payload holding field 1 as varint 5 is
        // bytes 08 05, so this returns 2.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same unknown bytes unchanged, as there are no known fields to
      // order around them.
      override fun encode(writer: ReverseProtoWriter, value: ReportEventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportEventResponse {
        val beginMessage = reader.beginMessage()
        // The message has no known fields, so every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once the reader reaches the end of the bounds opened by
          // beginMessage.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // The token from beginMessage must be passed back here to close that message and collect
        // the bytes read in the loop.
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return ReportEventResponse(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ReportEventResponse): ReportEventResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
