/*
 * Models a protobuf message with no declared fields that holds only the unknown fields read off
 * the wire, so they survive a decode and re-encode. newBuilder, the Builder and copy all pass
 * those same bytes along. ADAPTER writes them verbatim, reads every tag into them on decode, and
 * drops them on redact.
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

public class CompleteUploadResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CompleteUploadResponse, CompleteUploadResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CompleteUploadResponse) return false
    // Equality and hashCode depend only on unknownFields, so two instances decoded from different
    // bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "CompleteUploadResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CompleteUploadResponse =
      CompleteUploadResponse(unknownFields)

  public class Builder : Message.Builder<CompleteUploadResponse, Builder>() {
    public override fun build(): CompleteUploadResponse =
        CompleteUploadResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CompleteUploadResponse> = object :
        ProtoAdapter<CompleteUploadResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CompleteUploadResponse::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.CompleteUploadResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      public override fun encodedSize(`value`: CompleteUploadResponse): Int {
        // The size is just the retained unknown-field byte count; for example, 3 retained bytes
        // encode to exactly 3 bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CompleteUploadResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CompleteUploadResponse):
          Unit {
        // Unknown fields are one byte chunk, so writing back-to-front yields the same bytes as the
        // forward encoder.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CompleteUploadResponse {
        var unknownFields: ByteString? = null
        val token = reader.beginMessage()
        while (true) {
          // Every tag is unknown to this message; nextTag returns -1 at the end of the message,
          // which ends the loop.
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }

        // This returns every field that readUnknownField skipped since beginMessage.
        unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CompleteUploadResponse(
          unknownFields
        )
      }

      // Redaction empties unknownFields, so the result equals a default CompleteUploadResponse().
      public override fun redact(`value`: CompleteUploadResponse): CompleteUploadResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
