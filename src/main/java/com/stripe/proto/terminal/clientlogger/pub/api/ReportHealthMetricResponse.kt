/*
 * Represents a protobuf response with no declared fields, whose whole state is the unknown field
 * bytes read from the wire, kept so that re-encoding writes them back unchanged. The companion
 * ADAPTER handles decoding and encoding: decode reads every tag into the unknown bytes, while
 * encodedSize and both encode methods emit exactly those bytes. newBuilder, Builder.build and copy
 * pass the bytes between instances, and redact returns an instance with none.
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

class ReportHealthMetricResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportHealthMetricResponse, ReportHealthMetricResponse.Builder>(ADAPTER, unknownFields)
    {
  /**
   * The builder starts with this message's unknown bytes, so building it unchanged gives back an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Comparing unknown bytes is the whole equality check, because the type has no other fields;
    // hashCode follows the same bytes.
    if (other !is ReportHealthMetricResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text form stays empty braces even when unknown bytes are present.
   */
  override fun toString(): String = "ReportHealthMetricResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ReportHealthMetricResponse =
      ReportHealthMetricResponse(unknownFields)

  class Builder : Message.Builder<ReportHealthMetricResponse, Builder>() {
    override fun build(): ReportHealthMetricResponse = ReportHealthMetricResponse(
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ReportHealthMetricResponse> = object : 
        ProtoAdapter<ReportHealthMetricResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ReportHealthMetricResponse::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.ReportHealthMetricResponse", 
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      override fun encodedSize(value: ReportHealthMetricResponse): Int {
        // The encoded length equals the unknown byte count, so an instance built with
        // ByteString.EMPTY encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportHealthMetricResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportHealthMetricResponse) {
        // Both writer variants write identical bytes, since no known fields need placing before or
        // after them.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportHealthMetricResponse {
        val beginMessage = reader.beginMessage()
        // The message has no known fields, so every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 signals the end of the current message, not a field, and ends the loop.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return ReportHealthMetricResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, because no field here is known to be safe to keep, so
      // the result encodes to nothing.
      override fun redact(value: ReportHealthMetricResponse): ReportHealthMetricResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
