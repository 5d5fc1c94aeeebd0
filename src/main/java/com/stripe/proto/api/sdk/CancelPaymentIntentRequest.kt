/*
 * Defines an sdk-level protobuf message whose single optional field, at tag 1, wraps the
 * rest-level CancelPaymentIntentRequest of the same simple name; unrecognized tags are kept as raw
 * bytes. The wrapped value is sized, encoded, decoded and redacted by the rest type's ADAPTER,
 * while this class's ADAPTER handles the tag and the unknown bytes around it. Builder, copy and
 * newBuilder carry both values across instances, and equals, hashCode and toString consider both.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The rest type is always written with its full package, because inside this file the bare name
 * CancelPaymentIntentRequest resolves to this sdk class. A null value means tag 1 is absent and is
 * not written on encode.
 */
class CancelPaymentIntentRequest(
  @field:WireField(
    tag = 1,
    adapter =
        "com.stripe.proto.api.rest.CancelPaymentIntentRequest#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cancelPaymentIntentRequest",
  )
  @JvmField
  val cancel_payment_intent_request: com.stripe.proto.api.rest.CancelPaymentIntentRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelPaymentIntentRequest, CancelPaymentIntentRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the wrapped request reference and the unknown bytes, so build() on the returned builder
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.cancel_payment_intent_request = cancel_payment_intent_request
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only when both the unknown bytes and the wrapped requests match, and
   * the wrapped requests are compared with their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelPaymentIntentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (cancel_payment_intent_request != other.cancel_payment_intent_request) return false
    return true
  }

  /**
   * The result is cached in Message.hashCode, with 0 meaning not yet computed. Example: unknown
   * bytes with hash h and no wrapped request give h * 37 + 0; a present request adds its own
   * hashCode in place of 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (cancel_payment_intent_request?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only a non-null wrapped request is listed; without one, the output is
   * "CancelPaymentIntentRequest{}". Unknown bytes are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (cancel_payment_intent_request != null) result +=
        """cancel_payment_intent_request=$cancel_payment_intent_request"""
    return result.joinToString(prefix = "CancelPaymentIntentRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(cancel_payment_intent_request: com.stripe.proto.api.rest.CancelPaymentIntentRequest? =
      this.cancel_payment_intent_request, unknownFields: ByteString = this.unknownFields):
      CancelPaymentIntentRequest = CancelPaymentIntentRequest(cancel_payment_intent_request,
      unknownFields)

  class Builder : Message.Builder<CancelPaymentIntentRequest, Builder>() {
    @JvmField
    var cancel_payment_intent_request: com.stripe.proto.api.rest.CancelPaymentIntentRequest? = null

    // Returns the builder for chaining; passing null clears the field, so build() then leaves tag
    // 1 out.
    fun cancel_payment_intent_request(cancel_payment_intent_request: com.stripe.proto.api.rest.CancelPaymentIntentRequest?):
        Builder {
      this.cancel_payment_intent_request = cancel_payment_intent_request
      return this
    }

    override fun build(): CancelPaymentIntentRequest = CancelPaymentIntentRequest(
      cancel_payment_intent_request = cancel_payment_intent_request,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelPaymentIntentRequest> = object :
        ProtoAdapter<CancelPaymentIntentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelPaymentIntentRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelPaymentIntentRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null wrapped request adds no bytes here, matching the encoders, which write nothing for
      // tag 1 in that case.
      override fun encodedSize(value: CancelPaymentIntentRequest): Int {
        var size = value.unknownFields.size
        size += 
            com.stripe.proto.api.rest.CancelPaymentIntentRequest.ADAPTER.encodedSizeWithTag(1, value.cancel_payment_intent_request)
        return size
      }

      // The field is written first and the unknown bytes after it, so re-encoding a decoded
      // message puts any retained unknown tags at the end.
      override fun encode(writer: ProtoWriter, value: CancelPaymentIntentRequest) {
        com.stripe.proto.api.rest.CancelPaymentIntentRequest.ADAPTER.encodeWithTag(writer, 1, value.cancel_payment_intent_request)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the reversed call order still puts tag 1 before
      // the unknown bytes in the final output.
      override fun encode(writer: ReverseProtoWriter, value: CancelPaymentIntentRequest) {
        writer.writeBytes(value.unknownFields)
        com.stripe.proto.api.rest.CancelPaymentIntentRequest.ADAPTER.encodeWithTag(writer, 1,
            value.cancel_payment_intent_request)
      }

      override fun decode(reader: ProtoReader): CancelPaymentIntentRequest {
        var cancel_payment_intent_request: 
            com.stripe.proto.api.rest.CancelPaymentIntentRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence replaces the earlier value, so when the tag repeats, the last
            // one read is kept.
            1 -> cancel_payment_intent_request = 
                com.stripe.proto.api.rest.CancelPaymentIntentRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelPaymentIntentRequest(
          cancel_payment_intent_request = cancel_payment_intent_request,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the wrapped request through its own adapter and discards the
      // unknown bytes; a null wrapped request stays null.
      override fun redact(value: CancelPaymentIntentRequest): CancelPaymentIntentRequest =
          value.copy(
        cancel_payment_intent_request =
            value.cancel_payment_intent_request?.let(com.stripe.proto.api.rest.CancelPaymentIntentRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
