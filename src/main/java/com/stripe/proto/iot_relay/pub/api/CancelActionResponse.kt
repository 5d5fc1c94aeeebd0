/*
 * Defines a proto3 message that carries one optional ReaderResponse at tag 1, plus a Wire
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Decoding gathers values into locals
 * and then builds the immutable message in one step. Bytes from unrecognized tags are kept in
 * unknownFields, so they are written out again on encode. Builder and copy both go back through
 * the constructor, so equality, hashing and the adapter always see the same two values.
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

class CancelActionResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "readerResponse",
  )
  @JvmField
  val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelActionResponse, CancelActionResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the field and the preserved unknown bytes, so calling build() on an unchanged builder
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality needs the raw unknown bytes to match as well, so a message decoded with extra tags is
   * not equal to one built without them.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelActionResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 means not yet computed, so a message whose hash
    // really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // An absent field adds 0 after the multiply by 37, so an empty message hashes to the hash of
      // its unknown bytes.
      result = result * 37 + (reader_response?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty message prints as CancelActionResponse{}.
    if (reader_response != null) result += """reader_response=$reader_response"""
    return result.joinToString(prefix = "CancelActionResponse{", separator = ", ", postfix = "}")
  }

  fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
      this.unknownFields): CancelActionResponse = CancelActionResponse(reader_response,
      unknownFields)

  class Builder : Message.Builder<CancelActionResponse, Builder>() {
    @JvmField
    var reader_response: ReaderResponse? = null

    fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    override fun build(): CancelActionResponse = CancelActionResponse(
      reader_response = reader_response,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelActionResponse> = object :
        ProtoAdapter<CancelActionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelActionResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CancelActionResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      override fun encodedSize(`value`: CancelActionResponse): Int {
        // Adds the tag, length prefix and body of the nested message only when it is present,
        // matching what encode writes.
        var size = value.unknownFields.size
        if (value.reader_response != null) size += ReaderResponse.ADAPTER.encodedSizeWithTag(1,
            value.reader_response)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelActionResponse) {
        if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1,
            value.reader_response)
        // With the forward writer, unknown bytes come after the known field.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelActionResponse) {
        // ReverseProtoWriter fills its output from back to front, so writing the unknown bytes
        // first puts them after field 1, giving the same layout as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.reader_response != null) ReaderResponse.ADAPTER.encodeWithTag(writer, 1,
            value.reader_response)
      }

      override fun decode(reader: ProtoReader): CancelActionResponse {
        var reader_response: ReaderResponse? = null
        // forEachTag loops until the message ends and returns the bytes captured by
        // readUnknownField; if tag 1 appears more than once, the later value replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelActionResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested response recursively and drops every unknown byte, since their contents
      // cannot be inspected here.
      override fun redact(`value`: CancelActionResponse): CancelActionResponse = value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
