/*
 * Represents a protobuf request that declares no fields and holds only the unknown fields it
 * meets, so their bytes survive decoding and re-encoding. The builder, copy and ADAPTER all just
 * pass along the single unknownFields ByteString, and equality and hashing depend on it alone.
 * Decoding collects every tag into it, encoding writes those bytes back unchanged, and redaction
 * drops them.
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

class QueryCollectInputsRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QueryCollectInputsRequest, QueryCollectInputsRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Moving the unknown fields into the builder lets build() reproduce them, so
    // newBuilder().build() equals the original.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryCollectInputsRequest) return false
    // With no declared fields, two requests differ only in their kept bytes, and two empty
    // requests are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "QueryCollectInputsRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): QueryCollectInputsRequest =
      QueryCollectInputsRequest(unknownFields)

  class Builder : Message.Builder<QueryCollectInputsRequest, Builder>() {
    override fun build(): QueryCollectInputsRequest = QueryCollectInputsRequest(
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<QueryCollectInputsRequest> = object : ProtoAdapter<QueryCollectInputsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueryCollectInputsRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryCollectInputsRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: QueryCollectInputsRequest): Int {
        var size = 0
        // The size is just the kept bytes, so an empty request encodes to 0 bytes.
        size += value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: QueryCollectInputsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Like the forward writer, this writes the unknown bytes as they are, because they are the
      // whole content.
      override fun encode(writer: ReverseProtoWriter, value: QueryCollectInputsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): QueryCollectInputsRequest {
        val beginMessage = reader.beginMessage()
        // The message has no fields, so every tag is kept as an unknown field
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 marks the end of this message's bytes and stops the loop.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return QueryCollectInputsRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves an empty request that encodes to zero bytes.
      override fun redact(value: QueryCollectInputsRequest): QueryCollectInputsRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
