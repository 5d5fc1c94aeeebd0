/*
 * Represents a protobuf message that declares no fields and carries only the unknown-field bytes
 * gathered while decoding or building. The adapter's decode loop moves every field into those
 * bytes, and encode writes them back unchanged. The builder, copy and equality checks all work on
 * that ByteString.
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

class QueryActivateGiftCardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryActivateGiftCardRequest, QueryActivateGiftCardRequest.Builder>(ADAPTER,
    unknownFields) {

  /**
   * Seeds the new builder with this instance's unknown bytes, so building it again without changes
   * gives an equal message.
   */
  public override fun newBuilder(): Builder = Builder().also { builder ->
    builder.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryActivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "QueryActivateGiftCardRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields) = QueryActivateGiftCardRequest(unknownFields)

  /**
   * The builder holds only unknown fields, and build() packs whatever was added through
   * addUnknownFields into a new instance.
   */
  public class Builder : Message.Builder<QueryActivateGiftCardRequest, Builder>() {
    public override fun build(): QueryActivateGiftCardRequest = QueryActivateGiftCardRequest(
        buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<QueryActivateGiftCardRequest> =
        object : ProtoAdapter<QueryActivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, QueryActivateGiftCardRequest::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.QueryActivateGiftCardRequest",
      Syntax.PROTO_3, null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
      public override fun encodedSize(`value`: QueryActivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: QueryActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: QueryActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads to the end of the message, where nextTag returns -1, and keeps every field seen as
      // unknown bytes in their original encoding.
      public override fun decode(reader: ProtoReader): QueryActivateGiftCardRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return QueryActivateGiftCardRequest(reader.endMessageAndGetUnknownFields(token))
      }

      // Redaction removes all unknown bytes, so the result equals a default instance and encodes
      // to zero bytes.
      public override fun redact(`value`: QueryActivateGiftCardRequest): QueryActivateGiftCardRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs the given block on a fresh builder and then builds it, so an empty block gives a
     * default instance.
     */
    public inline fun build(body: Builder.() -> Unit): QueryActivateGiftCardRequest =
        Builder().apply(body).build()
  }
}
