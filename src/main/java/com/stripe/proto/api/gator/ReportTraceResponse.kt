/*
 * A protobuf message with no declared fields, so every byte it carries is kept as unknown fields.
 * The adapter decodes by passing each tag to readUnknownField and encodes by writing those same
 * bytes back. A decode followed by an encode therefore keeps fields this type does not know. The
 * builder, copy, equality and hashing all work on that single byte string.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ReportTraceResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportTraceResponse, ReportTraceResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's unknown bytes, so calling build() right away gives an
   * equal message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportTraceResponse) return false
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): ReportTraceResponse =
      ReportTraceResponse(unknownFields)

  /**
   * Unknown bytes are left out of the text, so every instance prints the same.
   */
  override fun toString(): String = "ReportTraceResponse{}"

  class Builder : Message.Builder<ReportTraceResponse, Builder>() {
    override fun build(): ReportTraceResponse = ReportTraceResponse(
      buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportTraceResponse> = object :
        ProtoAdapter<ReportTraceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportTraceResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.gator.ReportTraceResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/gator/gator_service.proto"
    ) {
      override fun encodedSize(`value`: ReportTraceResponse): Int {
        // The size is only the kept unknown bytes, so a message holding none encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReportTraceResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The whole payload is one write here too, so writing in reverse order gives the same bytes
      // as the forward writer.
      override fun encode(writer: ReverseProtoWriter, `value`: ReportTraceResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportTraceResponse {
        // forEachTag gathers whatever readUnknownField reads for each tag and returns it as one
        // ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportTraceResponse(
          unknownFields = unknownFields
        )
      }

      // Redacting drops the unknown bytes and leaves an empty message.
      override fun redact(`value`: ReportTraceResponse): ReportTraceResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
