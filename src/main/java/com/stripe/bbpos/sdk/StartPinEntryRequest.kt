/*
 * Models an empty protobuf message for starting PIN entry whose only content is the raw bytes of
 * fields it does not recognize, so those bytes survive a decode and re-encode round trip. The
 * companion ADAPTER builds an instance by reading every tag as unknown, and writes one back by
 * emitting the stored bytes as they stand. Builder and copy both carry the unknown bytes forward,
 * while redact drops them.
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
 * Request to start PIN entry. The message declares no fields; only unknown fields are carried.
 */
class StartPinEntryRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StartPinEntryRequest, StartPinEntryRequest.Builder>(ADAPTER, unknownFields) {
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
    if (other !is StartPinEntryRequest) return false
    // With no declared fields, equality rests on the unknown bytes alone, so instances decoded
    // from different unknown fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Shows no content, not even whether unknown bytes are present.
   */
  override fun toString(): String = "StartPinEntryRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields) = StartPinEntryRequest(unknownFields)

  class Builder : Message.Builder<StartPinEntryRequest, Builder>() {
    override fun build(): StartPinEntryRequest = StartPinEntryRequest(
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartPinEntryRequest> = object : ProtoAdapter<StartPinEntryRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      StartPinEntryRequest::class,
      "type.googleapis.com/StartPinEntryRequest",
      Syntax.PROTO_3,
      null,
      "com/stripe/bbpos/sdk/start_pin_entry.proto"
    ) {
      // The encoded size is just the unknown byte count; for example, 3 unknown bytes encode to 3,
      // and a default instance encodes to 0.
      override fun encodedSize(value: StartPinEntryRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartPinEntryRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StartPinEntryRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StartPinEntryRequest {
        val token = reader.beginMessage()
        // No known fields: every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once this message's bytes are used up, which ends the loop.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // Must be given the token from beginMessage; it returns the bytes kept by each
        // readUnknownField call.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return StartPinEntryRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves a message equal to a default-built instance.
      override fun redact(value: StartPinEntryRequest): StartPinEntryRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
