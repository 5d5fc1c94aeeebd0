/*
 * Models a protobuf message with no declared fields, so an instance carries only the unknown-field
 * bytes read from the wire. The companion ADAPTER decodes by storing every tag as an unknown field
 * and encodes by writing those bytes back unchanged, so any payload round-trips intact. Builder,
 * newBuilder and copy pass the same bytes between instances, and equality depends on them alone.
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

class DisableInputAmountResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DisableInputAmountResponse, DisableInputAmountResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown fields makes build() return a message equal to
   * this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableInputAmountResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): DisableInputAmountResponse =
      DisableInputAmountResponse(unknownFields)

  /**
   * Unknown fields are left out, so two unequal messages print the same text.
   */
  override fun toString(): String = "DisableInputAmountResponse{}"

  class Builder : Message.Builder<DisableInputAmountResponse, Builder>() {
    override fun build(): DisableInputAmountResponse = DisableInputAmountResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisableInputAmountResponse> = object :
        ProtoAdapter<DisableInputAmountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableInputAmountResponse::class, 
      "type.googleapis.com/DisableInputAmountResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/disable_input_amount.proto"
    ) {
      override fun encodedSize(value: DisableInputAmountResponse): Int {
        // The size is just the byte count of the unknown fields, since there is no known field to
        // add; an empty message has size 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisableInputAmountResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DisableInputAmountResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DisableInputAmountResponse {
        val beginMessage = reader.beginMessage()
        // The message has no known fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of the bounds set by beginMessage.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return DisableInputAmountResponse(unknownFields)
      }

      // Redaction drops all unknown fields, so the result encodes to zero bytes.
      override fun redact(value: DisableInputAmountResponse): DisableInputAmountResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
