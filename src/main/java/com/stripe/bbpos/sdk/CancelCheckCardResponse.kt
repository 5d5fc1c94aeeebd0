/*
 * Models a proto3 message that declares no fields, so the only data an instance holds is its
 * unknownFields bytes. The companion ADAPTER decodes by sending every tag it meets to the reader's
 * unknown-field buffer, and encodes by writing those bytes back unchanged, so fields this class
 * has no name for survive a decode and re-encode. newBuilder, Builder.build and copy pass the same
 * bytes between immutable instances and builders, and equals and hashCode look at nothing else.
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
 * Response model for cancel_check_card
 */
class CancelCheckCardResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelCheckCardResponse, CancelCheckCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown bytes over so that build() on the returned builder yields an instance
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCheckCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash comes straight from the unknown bytes and is recomputed on each call rather than
   * cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CancelCheckCardResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields):
      CancelCheckCardResponse = CancelCheckCardResponse(unknownFields)

  class Builder : Message.Builder<CancelCheckCardResponse, Builder>() {
    override fun build(): CancelCheckCardResponse = CancelCheckCardResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelCheckCardResponse> = object :
        ProtoAdapter<CancelCheckCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCheckCardResponse::class, 
      "type.googleapis.com/CancelCheckCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_check_card.proto"
    ) {
      // With no declared fields the encoded size is just the unknown byte count, so an empty
      // instance encodes to zero bytes.
      override fun encodedSize(`value`: CancelCheckCardResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCheckCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelCheckCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelCheckCardResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          // Every tag is unknown here, so readUnknownField keeps each one in the reader's buffer
          // for the constructor below.
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCheckCardResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction empties the unknown bytes, leaving a value equal to a freshly built empty
      // instance.
      override fun redact(`value`: CancelCheckCardResponse): CancelCheckCardResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
