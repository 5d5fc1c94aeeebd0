/*
 * Models an empty protobuf message answering a start PIN entry request, holding nothing but the
 * raw bytes of fields it does not recognize. Decoding through the companion ADAPTER keeps every
 * tag as unknown bytes, and encoding writes those bytes back unchanged, so a round trip preserves
 * them. The builder, copy and redact all pass through or replace that single byte string.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import kotlin.jvm.JvmField

import okio.ByteString

/**
 * Response to a start PIN entry request. The message declares no fields; only unknown fields
 * are carried.
 */
class StartPinEntryResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StartPinEntryResponse, StartPinEntryResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown bytes in lets a rebuilt response keep any fields this class cannot
   * interpret.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartPinEntryResponse) return false
    // Only the unknown bytes are compared, because the message declares nothing else.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Output is fixed and never reveals the unknown bytes.
   */
  override fun toString(): String = "StartPinEntryResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields) = StartPinEntryResponse(unknownFields)

  class Builder : Message.Builder<StartPinEntryResponse, Builder>() {
    override fun build(): StartPinEntryResponse = StartPinEntryResponse(
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartPinEntryResponse> = object : ProtoAdapter<StartPinEntryResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      StartPinEntryResponse::class,
      "type.googleapis.com/StartPinEntryResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/bbpos/sdk/start_pin_entry.proto"
    ) {
      // Length equals the unknown byte count; an empty response, as from the default constructor,
      // encodes to zero bytes.
      override fun encodedSize(value: StartPinEntryResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartPinEntryResponse) {
        // Writing the stored bytes in one call means the forward and reverse writers produce the
        // same output.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StartPinEntryResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StartPinEntryResponse {
        val token = reader.beginMessage()
        // No known fields: every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 signals the end of the current message, after which the loop stops.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // Ending the message with the token from beginMessage gathers every field skipped above
        // into one byte string.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return StartPinEntryResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown bytes, so the result equals a response built with defaults.
      override fun redact(value: StartPinEntryResponse): StartPinEntryResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
