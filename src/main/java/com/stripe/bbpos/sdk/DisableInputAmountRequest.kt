/*
 * Defines a proto3 message with no declared fields, so its only content is the raw unknown-field
 * bytes kept from decoding. The adapter reads every tag into those bytes and writes them back
 * unchanged. The builder, copy, equality and hashing all work on those bytes alone.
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

class DisableInputAmountRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DisableInputAmountRequest, DisableInputAmountRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carries the unknown bytes into the builder so that a rebuilt message keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableInputAmountRequest) return false
    // Two instances are equal exactly when their unknown bytes match; two messages decoded from
    // empty input are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields): DisableInputAmountRequest =
      DisableInputAmountRequest(unknownFields)

  /**
   * The unknown bytes are left out, so every instance prints the same text.
   */
  override fun toString(): String = "DisableInputAmountRequest{}"

  class Builder : Message.Builder<DisableInputAmountRequest, Builder>() {
    override fun build(): DisableInputAmountRequest = DisableInputAmountRequest(
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<DisableInputAmountRequest> = object :
        ProtoAdapter<DisableInputAmountRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      DisableInputAmountRequest::class,
      "type.googleapis.com/DisableInputAmountRequest",
      Syntax.PROTO_3,
      null,
      "com/stripe/bbpos/sdk/disable_input_amount.proto"
    ) {
      override fun encodedSize(`value`: DisableInputAmountRequest): Int {
        // The size is only the count of unknown bytes, for example 0 for a message decoded from
        // empty input.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisableInputAmountRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DisableInputAmountRequest) {
        // The payload is one block of bytes, so the reverse writer gets the same single write as
        // the forward one.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DisableInputAmountRequest {
        // With no declared fields, every tag read is kept as an unknown field.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return DisableInputAmountRequest(
          unknownFields
        )
      }

      // Dropping the unknown bytes makes every redacted result equal to an empty message.
      override fun redact(`value`: DisableInputAmountRequest): DisableInputAmountRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
