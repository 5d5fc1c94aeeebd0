/*
 * Defines a protobuf request message with no declared fields, so its only content is the
 * unknown-field bytes it was decoded with. The adapter keeps every incoming tag in those bytes and
 * writes them back unchanged. Equality, hashing, copy and the builder all carry just those bytes.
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

class QuerySetupIntentPaymentMethodRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QuerySetupIntentPaymentMethodRequest, QuerySetupIntentPaymentMethodRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Passing the unknown bytes into the builder means that build() on the result gives a message
   * equal to this one.
   */
  override fun newBuilder(): Builder = Builder().apply {
        addUnknownFields(unknownFields)
    }

  override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuerySetupIntentPaymentMethodRequest) return false
        // Two requests are equal only when their unknown bytes match, so any two requests with no
        // unknown fields are equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): QuerySetupIntentPaymentMethodRequest =
      QuerySetupIntentPaymentMethodRequest(unknownFields)

  /**
   * The unknown bytes are left out, so every instance prints the same text.
   */
  override fun toString(): String {
        return "QuerySetupIntentPaymentMethodRequest{}"
    }

  class Builder :
      Message.Builder<QuerySetupIntentPaymentMethodRequest,
      Builder>() {
    override fun build(): QuerySetupIntentPaymentMethodRequest =
        QuerySetupIntentPaymentMethodRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QuerySetupIntentPaymentMethodRequest> = object :
        ProtoAdapter<QuerySetupIntentPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      QuerySetupIntentPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.QuerySetupIntentPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size is just the length of the unknown bytes, for example 0 for a newly built request,
      // because no declared fields add to it.
      override fun encodedSize(value: QuerySetupIntentPaymentMethodRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: QuerySetupIntentPaymentMethodRequest): Unit =
          writer.writeBytes(value.unknownFields)

      // Both writer variants emit the same bytes, since the unknown bytes are the whole encoding.
      override fun encode(writer: ReverseProtoWriter, value: QuerySetupIntentPaymentMethodRequest): Unit =
          writer.writeBytes(value.unknownFields)

      override fun decode(reader: ProtoReader): QuerySetupIntentPaymentMethodRequest {
        val token = reader.beginMessage()
        // The message has no declared fields, so every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 marks the end of this message's length-delimited region.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // The token from beginMessage is needed here to close this nested message and collect what
        // readUnknownField kept.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return QuerySetupIntentPaymentMethodRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, which leaves an empty request.
      override fun redact(value: QuerySetupIntentPaymentMethodRequest):
          QuerySetupIntentPaymentMethodRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
