/*
 * A Wire protobuf message with no declared fields whose only content is unknownFields, the raw
 * bytes of tags the schema does not define. ADAPTER decodes by collecting every tag into
 * unknownFields, encodes by writing those bytes back unchanged, and sizes the message as their
 * length, so unrecognized data round-trips. Builder and copy carry the same bytes, and equality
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

class QueryCollectReusableCardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryCollectReusableCardRequest, QueryCollectReusableCardRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the unknown bytes over means build() on this builder yields a message equal to this
    // one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryCollectReusableCardRequest) return false
    // Equality rests only on the retained unknown bytes, so two instances that both hold empty
    // bytes are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  fun copy(unknownFields: ByteString = this.unknownFields): QueryCollectReusableCardRequest =
      QueryCollectReusableCardRequest(unknownFields)

  /**
   * Unknown bytes are left out, so this text is the same for every instance.
   */
  override fun toString(): String = "QueryCollectReusableCardRequest{}"

  class Builder : Message.Builder<QueryCollectReusableCardRequest, Builder>() {
    override fun build(): QueryCollectReusableCardRequest =
        QueryCollectReusableCardRequest(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<QueryCollectReusableCardRequest> = object :
        ProtoAdapter<QueryCollectReusableCardRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          QueryCollectReusableCardRequest::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.QueryCollectReusableCardRequest", 
          Syntax.PROTO_3, 
          null, 
          "proto/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
      override fun encodedSize(`value`: QueryCollectReusableCardRequest): Int {
        // With no declared fields the size is just the unknown byte count, for example 0 for a
        // message decoded from empty input.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: QueryCollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: QueryCollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): QueryCollectReusableCardRequest {
        // No tag is known here, so forEachTag hands each one to readUnknownField and returns all
        // of them as one ByteString.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return QueryCollectReusableCardRequest(
          unknownFields = unknownFields
        )
      }

      // Redacting drops the unknown bytes and leaves an empty message.
      override fun redact(`value`: QueryCollectReusableCardRequest): QueryCollectReusableCardRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
