/*
 * Defines a protobuf message with no declared fields, handled through the Wire runtime. Its only
 * content is the unknown-field bytes kept from decoding. The adapter writes those bytes back
 * unchanged on encode, reads every incoming tag into them on decode, and clears them on redact.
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

class ClearReaderDisplayRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClearReaderDisplayRequest, ClearReaderDisplayRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copies the unknown fields into the builder so that build() returns a message carrying the
    // same extra bytes; without this, a rebuild would drop them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClearReaderDisplayRequest) return false
    // Equality depends only on the unknown fields, so two empty instances are equal, while
    // instances that decoded different extra tags are not.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String {
    // Unknown bytes are left out, so every instance prints the same text.
    return "ClearReaderDisplayRequest{}"
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ClearReaderDisplayRequest =
      ClearReaderDisplayRequest(unknownFields)

  class Builder : Message.Builder<ClearReaderDisplayRequest, Builder>() {
    override fun build(): ClearReaderDisplayRequest {
      return ClearReaderDisplayRequest(
        buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClearReaderDisplayRequest> = object :
        ProtoAdapter<ClearReaderDisplayRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClearReaderDisplayRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ClearReaderDisplayRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: ClearReaderDisplayRequest): Int {
        // The size is just the length of the raw unknown bytes, for example 0 for an empty
        // message. It must equal what encode writes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClearReaderDisplayRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ClearReaderDisplayRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ClearReaderDisplayRequest {
        // With no declared fields, every tag goes to readUnknownField, and forEachTag returns the
        // bytes it collects.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return ClearReaderDisplayRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction empties the unknown fields, so the result equals a freshly built instance.
      override fun redact(value: ClearReaderDisplayRequest): ClearReaderDisplayRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
