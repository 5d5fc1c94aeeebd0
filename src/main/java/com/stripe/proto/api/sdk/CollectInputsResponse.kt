/*
 * Models a proto3 message that declares no fields, so everything it carries is unknown-field bytes
 * read from the wire and kept for re-encoding. The Builder and copy only pass those bytes along.
 * ADAPTER sizes, writes and reads nothing but them. equals and hashCode depend on those bytes
 * alone, while toString ignores them.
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

class CollectInputsResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectInputsResponse, CollectInputsResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectInputsResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed on every call instead of being cached in super.hashCode.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown bytes are not shown, so any two instances print the same text even when they
   * differ under equals.
   */
  override fun toString(): String = "CollectInputsResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CollectInputsResponse =
      CollectInputsResponse(unknownFields)

  class Builder : Message.Builder<CollectInputsResponse, Builder>() {
    override fun build(): CollectInputsResponse = CollectInputsResponse(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<CollectInputsResponse> = object : ProtoAdapter<CollectInputsResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      CollectInputsResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.CollectInputsResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: CollectInputsResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CollectInputsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The bytes are the only thing written, so reverse order cannot change the output.
      override fun encode(writer: ReverseProtoWriter, value: CollectInputsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CollectInputsResponse {
        // Every tag goes to readUnknownField, so each field read is kept as raw bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CollectInputsResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves nothing, so any redacted instance equals an empty
      // CollectInputsResponse.
      override fun redact(value: CollectInputsResponse): CollectInputsResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
