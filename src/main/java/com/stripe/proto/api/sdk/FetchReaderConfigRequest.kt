/*
 * Represents a proto3 message that declares no fields, so its only content is the unknown-field
 * bytes it carries. The companion adapter is the single path between bytes and objects: decode
 * keeps every field it reads as unknown, and both encode variants write those bytes back
 * unchanged, so unrecognized data survives a round trip. Builder, copy and newBuilder all pass
 * that same byte string from one instance to the next.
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

class FetchReaderConfigRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FetchReaderConfigRequest, FetchReaderConfigRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the unknown fields into the builder keeps build() from dropping them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FetchReaderConfigRequest) return false
    // Two requests are equal only when their unknown-field bytes match, so any two empty requests
    // are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text never shows unknown fields, so two unequal requests can print the same.
   */
  override fun toString(): String = "FetchReaderConfigRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): FetchReaderConfigRequest =
      FetchReaderConfigRequest(unknownFields)

  class Builder : Message.Builder<FetchReaderConfigRequest, Builder>() {
    override fun build(): FetchReaderConfigRequest = FetchReaderConfigRequest(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FetchReaderConfigRequest> = object :
        ProtoAdapter<FetchReaderConfigRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      FetchReaderConfigRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.FetchReaderConfigRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(`value`: FetchReaderConfigRequest): Int {
        // The size is just the raw unknown-field byte count, for example 0 for a request decoded
        // from empty input.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FetchReaderConfigRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FetchReaderConfigRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): FetchReaderConfigRequest {
        val token = reader.beginMessage()
        loop@ while (true) {
          // A tag of -1 ends the message; every other tag is kept as unknown, since no field is
          // declared.
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break@loop
            else -> reader.readUnknownField(tag)
          }
        }
        return FetchReaderConfigRequest(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction strips all unknown fields, which leaves an empty request.
      override fun redact(`value`: FetchReaderConfigRequest): FetchReaderConfigRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
