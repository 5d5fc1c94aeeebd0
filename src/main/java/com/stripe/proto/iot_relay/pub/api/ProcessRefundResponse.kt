/*
 * A protobuf message with one optional ReaderResponse under tag 1, plus any unrecognised fields
 * kept as raw bytes. The companion ADAPTER measures, encodes, decodes and redacts instances, and
 * the Builder and copy both end in the constructor. equals and hashCode cover the field and the
 * unknown bytes, and the hash is cached once it has been computed.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

class ProcessRefundResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerResponse",
  )
  @JvmField
  val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProcessRefundResponse, ProcessRefundResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    // Passing on the unknown bytes lets build() give back a message that re-encodes the fields
    // this class does not model.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProcessRefundResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field holds 0 until the first call, so a hash that works out to 0 is
    // recomputed on every call rather than cached.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reader_response?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty message prints as ProcessRefundResponse{}.
    if (reader_response != null) result += """reader_response=$reader_response"""
    return result.joinToString(prefix = "ProcessRefundResponse{", separator = ", ", postfix = "}")
  }

  fun copy(reader_response: ReaderResponse? = this.reader_response,
      unknownFields: ByteString = this.unknownFields): ProcessRefundResponse =
      ProcessRefundResponse(reader_response, unknownFields)

  class Builder : Message.Builder<ProcessRefundResponse, Builder>() {
    @JvmField
    var reader_response: ReaderResponse? = null

    fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    override fun build(): ProcessRefundResponse {
      return ProcessRefundResponse(reader_response = reader_response,
          unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProcessRefundResponse> = object :
        ProtoAdapter<ProcessRefundResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProcessRefundResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ProcessRefundResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      override fun encodedSize(value: ProcessRefundResponse): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag counts 0 for a null value, so an absent reader_response adds
        // no bytes.
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProcessRefundResponse) {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the back, so the unknown bytes are written first
      // in order to land after tag 1, the same layout the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: ProcessRefundResponse) {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      override fun decode(reader: ProtoReader): ProcessRefundResponse {
        var reader_response: ReaderResponse? = null
        // forEachTag reads tags until the message ends and returns the unknown fields it
        // collected; if tag 1 appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProcessRefundResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested response and drops the unknown bytes, whose content
      // cannot be inspected here.
      override fun redact(value: ProcessRefundResponse): ProcessRefundResponse = value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
