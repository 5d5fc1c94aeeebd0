/*
 * Defines a protobuf message type with no declared fields, serialized through a Wire ProtoAdapter.
 * Decoding stores every tag it reads as raw unknown-field bytes, and encoding writes those bytes
 * back unchanged. As a result, equality, hashing, copying and the builder all depend only on that
 * unknown-field payload.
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

class CancelCollectSourceRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectSourceRequest, CancelCollectSourceRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown-field bytes into the builder, so calling build() on it produces a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectSourceRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash comes only from the unknown bytes and is recomputed on every call instead of being
   * cached in Message.hashCode.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Nothing is ever added to the list, so the result is always "CancelCollectSourceRequest{}",
   * even when unknown fields are present.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "CancelCollectSourceRequest{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): CancelCollectSourceRequest =
      CancelCollectSourceRequest(unknownFields)

  class Builder : Message.Builder<CancelCollectSourceRequest, Builder>() {
    override fun build(): CancelCollectSourceRequest = CancelCollectSourceRequest(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelCollectSourceRequest> = object :
        ProtoAdapter<CancelCollectSourceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectSourceRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectSourceRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size is just the raw unknown bytes, so a message decoded from an empty buffer encodes
      // to zero bytes.
      override fun encodedSize(value: CancelCollectSourceRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CancelCollectSourceRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CancelCollectSourceRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelCollectSourceRequest {
        // With no declared fields, every tag goes to readUnknownField, and forEachTag returns the
        // bytes it accumulated.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return CancelCollectSourceRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes removes the only content, so the redacted message equals a
      // default-constructed one.
      override fun redact(value: CancelCollectSourceRequest): CancelCollectSourceRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
