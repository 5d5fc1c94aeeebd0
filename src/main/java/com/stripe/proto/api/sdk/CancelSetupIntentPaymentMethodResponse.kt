/*
 * Models a protobuf message with no declared fields, so its only content is unknown-field bytes
 * kept so that fields from a newer schema survive decoding and re-encoding. The companion ADAPTER
 * handles it as proto3: decode gathers every tag as an unknown field, and encode writes those
 * bytes back unchanged. Builder, copy, equals and hashCode all work only from unknownFields, while
 * redact drops them.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class CancelSetupIntentPaymentMethodResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelSetupIntentPaymentMethodResponse, CancelSetupIntentPaymentMethodResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Seeds the builder with the retained bytes so that build() gives back an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSetupIntentPaymentMethodResponse) return false
    // With no declared fields, the retained unknown bytes are the only thing two instances can
    // differ by.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields):
      CancelSetupIntentPaymentMethodResponse = CancelSetupIntentPaymentMethodResponse(unknownFields)

  override fun toString(): String = "CancelSetupIntentPaymentMethodResponse{}"

  class Builder : Message.Builder<CancelSetupIntentPaymentMethodResponse, Builder>() {

    override fun build(): CancelSetupIntentPaymentMethodResponse =
        CancelSetupIntentPaymentMethodResponse(unknownFields = buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelSetupIntentPaymentMethodResponse> = object :
        ProtoAdapter<CancelSetupIntentPaymentMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSetupIntentPaymentMethodResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelSetupIntentPaymentMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: CancelSetupIntentPaymentMethodResponse): Int {
        // The encoded size is just the length of the retained bytes, so an empty message encodes
        // to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CancelSetupIntentPaymentMethodResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: CancelSetupIntentPaymentMethodResponse) {
        // The retained bytes are a single block, so the reverse writer emits the same output as
        // the forward one.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelSetupIntentPaymentMethodResponse {
        // No tag matches a known field, so every tag goes to readUnknownField, and forEachTag
        // returns the collected bytes.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return CancelSetupIntentPaymentMethodResponse(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: CancelSetupIntentPaymentMethodResponse):
          CancelSetupIntentPaymentMethodResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
