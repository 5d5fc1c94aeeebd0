/*
 * Defines a Wire protobuf message with no declared fields. Its only content is the unknown-field
 * bytes it preserves, so two instances are equal exactly when those bytes match. The adapter
 * encodes by writing those bytes back verbatim and decodes by routing every tag through
 * readUnknownField. redact empties the bytes, and toString never shows them.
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

class QuerySurchargeConsentRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QuerySurchargeConsentRequest,
    QuerySurchargeConsentRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QuerySurchargeConsentRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Derived only from the unknown bytes, consistent with equals. Unlike messages with fields, it
   * is recomputed on every call instead of cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Constant text, so instances holding different unknown bytes print identically even though they
   * are not equal.
   */
  override fun toString(): String = "QuerySurchargeConsentRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): QuerySurchargeConsentRequest =
      QuerySurchargeConsentRequest(unknownFields)

  class Builder : Message.Builder<QuerySurchargeConsentRequest, Builder>() {
    override fun build(): QuerySurchargeConsentRequest =
        QuerySurchargeConsentRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QuerySurchargeConsentRequest> = object :
        ProtoAdapter<QuerySurchargeConsentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      QuerySurchargeConsentRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.QuerySurchargeConsentRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: QuerySurchargeConsentRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: QuerySurchargeConsentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: QuerySurchargeConsentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): QuerySurchargeConsentRequest {
        // No tag is recognized here, so every incoming field is read as unknown and kept for
        // re-encoding.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return QuerySurchargeConsentRequest(
          unknownFields = unknownFields
        )
      }

      // Discarding the unknown bytes removes all content, giving an instance equal to
      // QuerySurchargeConsentRequest().
      override fun redact(value: QuerySurchargeConsentRequest): QuerySurchargeConsentRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, which can only add unknown fields, and returns the
     * result.
     */
    fun build(body: Builder.() -> Unit): QuerySurchargeConsentRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
