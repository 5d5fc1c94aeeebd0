/*
 * A Wire protobuf message with no declared fields: the ADAPTER in the companion object encodes and
 * decodes it. All its content is the unknown-field bytes kept from decoding. Builder and copy pass
 * those bytes to new instances, equals and hashCode depend only on them, and redact drops them.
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

class QueryCollectSourceRequest @JvmOverloads constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QueryCollectSourceRequest, QueryCollectSourceRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with this message's unknown bytes so that build() returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests on the unknown-field bytes alone; two messages decoded from zero bytes compare
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryCollectSourceRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals, since unknownFields is the only state.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "QueryCollectSourceRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): QueryCollectSourceRequest =
    QueryCollectSourceRequest(unknownFields)

  class Builder : Message.Builder<QueryCollectSourceRequest, Builder>() {
    override fun build(): QueryCollectSourceRequest = QueryCollectSourceRequest(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueryCollectSourceRequest> = object :
        ProtoAdapter<QueryCollectSourceRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      QueryCollectSourceRequest::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryCollectSourceRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size is just the byte count of unknownFields, so a message with none encodes to 0
      // bytes.
      override fun encodedSize(value: QueryCollectSourceRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: QueryCollectSourceRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Has the same body as the forward writer, since there are no fields to write, only the raw
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: QueryCollectSourceRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): QueryCollectSourceRequest {
        val token = reader.beginMessage()
        // The message has no known fields, so every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        // The token from beginMessage closes this message and returns the bytes gathered by
        // readUnknownField.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return QueryCollectSourceRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty message.
      override fun redact(value: QueryCollectSourceRequest): QueryCollectSourceRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
