/*
 * A Wire protobuf message with no declared fields: it carries only unknown fields, so any tags
 * read on decode are kept as raw bytes and written back unchanged on encode. The builder, copy and
 * adapter all pass that single ByteString through, and equality and hashing depend on it alone.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class CancelSetupIntentPaymentMethodRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelSetupIntentPaymentMethodRequest, CancelSetupIntentPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The new builder starts with this message's unknown fields, so building from an untouched
   * builder yields an equal message.
   */
  override fun newBuilder(): Builder = Builder().also {
      it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSetupIntentPaymentMethodRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals: instances with the same unknown bytes, including two empty ones, hash alike.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown fields are left out, so every instance prints the same text.
   */
  override fun toString(): String = "CancelSetupIntentPaymentMethodRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CancelSetupIntentPaymentMethodRequest = CancelSetupIntentPaymentMethodRequest(unknownFields)

  class Builder : Message.Builder<CancelSetupIntentPaymentMethodRequest, Builder>() {
    override fun build(): CancelSetupIntentPaymentMethodRequest = CancelSetupIntentPaymentMethodRequest(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelSetupIntentPaymentMethodRequest> = object : ProtoAdapter<CancelSetupIntentPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSetupIntentPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelSetupIntentPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: CancelSetupIntentPaymentMethodRequest): Int {
        // Size is just the unknown-field bytes, so a default instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CancelSetupIntentPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CancelSetupIntentPaymentMethodRequest) {
        // Writes the same raw bytes as the forward encoder, so both produce identical output.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelSetupIntentPaymentMethodRequest {
        // Every tag is unknown to this message, so each one is read and collected into the
        // returned ByteString.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return CancelSetupIntentPaymentMethodRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown fields, leaving an instance equal to a default one.
      override fun redact(value: CancelSetupIntentPaymentMethodRequest): CancelSetupIntentPaymentMethodRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
