/*
 * Represents the cancel_pin_entry response, a proto3 message without declared fields whose
 * instances hold only unknownFields bytes. The companion ADAPTER reads each incoming tag into the
 * reader's unknown-field buffer until the message ends, then wraps that buffer; encoding writes
 * the same bytes back, so a round trip loses nothing. newBuilder, Builder.build and copy shuttle
 * those bytes, and equals and hashCode rest on them alone.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Response model for cancel_pin_entry
 */
class CancelPinEntryResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelPinEntryResponse, CancelPinEntryResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes makes newBuilder().build() equal to this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelPinEntryResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached: each call rehashes the unknown bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CancelPinEntryResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields):
      CancelPinEntryResponse = CancelPinEntryResponse(unknownFields)

  class Builder : Message.Builder<CancelPinEntryResponse, Builder>() {
    override fun build(): CancelPinEntryResponse = CancelPinEntryResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelPinEntryResponse> = object :
        ProtoAdapter<CancelPinEntryResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelPinEntryResponse::class, 
      "type.googleapis.com/CancelPinEntryResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_pin_entry.proto"
    ) {
      // The size is only the unknown byte count, which is zero for an instance built with
      // defaults.
      override fun encodedSize(`value`: CancelPinEntryResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelPinEntryResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelPinEntryResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelPinEntryResponse {
        val token = reader.beginMessage()
        while (true) {
          // A -1 tag marks the end of this message; no tag is declared, so all others go to
          // readUnknownField.
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelPinEntryResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // After redaction no bytes remain, so the result encodes to zero bytes.
      override fun redact(`value`: CancelPinEntryResponse): CancelPinEntryResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
