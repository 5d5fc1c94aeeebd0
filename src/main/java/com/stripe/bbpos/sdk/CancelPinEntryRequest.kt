/*
 * Carries a cancel_pin_entry request that declares no proto3 fields, so an instance consists only
 * of whatever unknownFields it was built or decoded with. Decoding through the companion ADAPTER
 * buffers every tag as unknown, and encoding writes that buffer out verbatim, which preserves
 * fields this class has no name for. Builder, newBuilder and copy all hand the same bytes along,
 * and equality and hash compare only them.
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
 * Request model for cancel_pin_entry
 */
class CancelPinEntryRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelPinEntryRequest, CancelPinEntryRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelPinEntryRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is fixed and leaves out the unknown bytes, so two unequal instances can print the
   * same.
   */
  override fun toString(): String = "CancelPinEntryRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields):
      CancelPinEntryRequest = CancelPinEntryRequest(unknownFields)

  class Builder : Message.Builder<CancelPinEntryRequest, Builder>() {
    override fun build(): CancelPinEntryRequest = CancelPinEntryRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelPinEntryRequest> = object :
        ProtoAdapter<CancelPinEntryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelPinEntryRequest::class, 
      "type.googleapis.com/CancelPinEntryRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_pin_entry.proto"
    ) {
      // Encoded length equals the unknown byte count; a default instance measures zero.
      override fun encodedSize(`value`: CancelPinEntryRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelPinEntryRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With a single chunk to write, the back-to-front writer produces the same bytes as the
      // forward one.
      override fun encode(writer: ReverseProtoWriter, `value`: CancelPinEntryRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelPinEntryRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        // The token from beginMessage closes this message's scope and hands back the bytes kept by
        // readUnknownField.
        return CancelPinEntryRequest(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Stripping the unknown bytes leaves nothing, so every redacted value equals an empty
      // request.
      override fun redact(`value`: CancelPinEntryRequest): CancelPinEntryRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
