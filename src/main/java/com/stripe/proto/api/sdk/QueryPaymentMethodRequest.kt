/*
 * A protobuf message with no declared fields, built on the Wire library. Every field it receives
 * is kept as unknown bytes. The companion adapter sizes, encodes, decodes and redacts the message
 * by handling only those bytes. The builder and copy carry the same bytes forward, and equality
 * and hashing depend on them alone.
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
import kotlin.jvm.JvmField

/**
 * A request message.
 */
class QueryPaymentMethodRequest constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QueryPaymentMethodRequest, QueryPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // The unknown bytes are copied into the builder so that build() gives back an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryPaymentMethodRequest) return false
    // Two requests are equal only when their kept unknown bytes match, so messages decoded from
    // different payloads are not equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text holds none of the unknown bytes, so it is the same for every instance.
   */
  override fun toString(): String = "QueryPaymentMethodRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): QueryPaymentMethodRequest =
      QueryPaymentMethodRequest(unknownFields)

  class Builder : Message.Builder<QueryPaymentMethodRequest, Builder>() {
    override fun build(): QueryPaymentMethodRequest = QueryPaymentMethodRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueryPaymentMethodRequest> = object :
        ProtoAdapter<QueryPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueryPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: QueryPaymentMethodRequest): Int {
        // The size is just the length of the unknown bytes, because no declared field adds to it;
        // an empty message encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: QueryPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: QueryPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): QueryPaymentMethodRequest {
        // No tag is recognised here, so each field is read as unknown and gathered into the bytes
        // that are returned.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return QueryPaymentMethodRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and leaves a message equal to a new empty one.
      override fun redact(value: QueryPaymentMethodRequest): QueryPaymentMethodRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
