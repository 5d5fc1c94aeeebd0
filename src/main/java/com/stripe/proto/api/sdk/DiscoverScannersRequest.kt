/*
 * An empty proto3 message whose only content is the unknown fields it carries. The ADAPTER writes
 * those bytes out as they are and, when decoding, collects every tag into them, so fields from a
 * newer schema survive a decode and re-encode. newBuilder, copy and Builder carry the same bytes
 * through, and redact removes them.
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

public class DiscoverScannersRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiscoverScannersRequest, DiscoverScannersRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets this message's unknown fields, so building it straight away gives back an
   * equal request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiscoverScannersRequest) return false
    // Unknown fields are the only state, so two requests decoded from different bytes are never
    // equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String = "DiscoverScannersRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): DiscoverScannersRequest =
      DiscoverScannersRequest(unknownFields)

  public class Builder : Message.Builder<DiscoverScannersRequest, Builder>() {
    override fun build(): DiscoverScannersRequest = DiscoverScannersRequest(unknownFields =
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DiscoverScannersRequest> = object :
        ProtoAdapter<DiscoverScannersRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          DiscoverScannersRequest::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.DiscoverScannersRequest", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
      // With no declared fields, the encoded size is just the length of the kept bytes, and a
      // request with no unknown fields encodes to zero bytes.
      override fun encodedSize(`value`: DiscoverScannersRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: DiscoverScannersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same single block, so both encode paths give the same output.
      override fun encode(writer: ReverseProtoWriter, `value`: DiscoverScannersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DiscoverScannersRequest {
        val token = reader.beginMessage()
        // No known fields: every tag is kept as an unknown field
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return DiscoverScannersRequest(unknownFields)
      }

      // Dropping the unknown fields leaves nothing, so a redacted request always equals one built
      // with no arguments.
      override fun redact(`value`: DiscoverScannersRequest): DiscoverScannersRequest = value.copy(
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a new Builder and then builds it, for example build { addUnknownFields(bytes)
     * }.
     */
    public inline fun build(body: Builder.() -> Unit): DiscoverScannersRequest =
        Builder().apply(body).build()
  }
}
