/*
 * An empty protobuf message that has no declared fields and carries only unknown fields,
 * serialized by the Wire adapter in its companion. Decoding stores every tag as an unknown field,
 * and encoding writes those bytes back unchanged, so data from a wider schema survives a round
 * trip.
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

class CheckCardResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckCardResponse, CheckCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown fields means that build() gives back a message
   * equal to this one.
   */
  override fun newBuilder(): Builder = Builder().also { it.addUnknownFields(unknownFields) }

  /**
   * Unknown-field bytes are the only state, so two instances are equal exactly when those bytes
   * match, and hashCode agrees with this.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CheckCardResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CheckCardResponse =
      CheckCardResponse(unknownFields)

  class Builder : Message.Builder<CheckCardResponse, Builder>() {
    override fun build(): CheckCardResponse = CheckCardResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckCardResponse> = object :
        ProtoAdapter<CheckCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckCardResponse::class, 
      "type.googleapis.com/CheckCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/check_card.proto"
    ) {
      // With no declared fields, the encoded size is just the byte count of the stored unknown
      // fields.
      override fun encodedSize(value: CheckCardResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CheckCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CheckCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CheckCardResponse {
        var unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          // Every tag falls to else, and the reader buffers it for endMessageAndGetUnknownFields.
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckCardResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Redaction drops every unknown field and returns an empty message.
      override fun redact(value: CheckCardResponse): CheckCardResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
