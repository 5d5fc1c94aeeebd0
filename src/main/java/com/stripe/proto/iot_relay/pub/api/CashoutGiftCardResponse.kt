/*
 * Holds one optional nested ReaderResponse at tag 1 as an immutable proto3 message, with a mutable
 * Builder and a companion ADAPTER for the binary form. ADAPTER.decode reads each tag into a local
 * and then calls the constructor. Tags it does not know are kept as raw bytes in unknownFields,
 * and newBuilder, copy and both encode paths carry them along, so those bytes round-trip
 * unchanged. equals and hashCode cover both the field and those retained bytes.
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

class CashoutGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    jsonName = "readerResponse",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CashoutGiftCardResponse, CashoutGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashoutGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means it has not been computed
    // yet, so a message whose hash really is 0 recomputes it on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null reader_response adds 0, so equal messages hash equally whether or not the field is
      // set.
      result = result * 37 + (reader_response?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only a non-null field is listed, so an empty message prints as CashoutGiftCardResponse{}.
    if (reader_response != null) result += """reader_response=$reader_response"""
    return result.joinToString(prefix = "CashoutGiftCardResponse{", separator = ", ", postfix = "}")
  }

  fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
      this.unknownFields): CashoutGiftCardResponse = CashoutGiftCardResponse(reader_response,
      unknownFields)

  class Builder : Message.Builder<CashoutGiftCardResponse, Builder>() {
    @JvmField
    var reader_response: ReaderResponse? = null

    fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    override fun build(): CashoutGiftCardResponse = CashoutGiftCardResponse(
      reader_response = reader_response,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CashoutGiftCardResponse> = object :
        ProtoAdapter<CashoutGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashoutGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CashoutGiftCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      override fun encodedSize(`value`: CashoutGiftCardResponse): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns 0 for a null value, so an absent response adds no
        // bytes.
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CashoutGiftCardResponse) {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so calls run in the opposite order to
      // the forward encode: unknownFields first, which leaves them after tag 1 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: CashoutGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      override fun decode(reader: ProtoReader): CashoutGiftCardResponse {
        var reader_response: ReaderResponse? = null
        // forEachTag returns the bytes collected by readUnknownField, and a repeated tag 1
        // overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashoutGiftCardResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested response (null stays null) and drops all unknown bytes.
      override fun redact(`value`: CashoutGiftCardResponse): CashoutGiftCardResponse = value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write CashoutGiftCardResponse.build { reader_response = r }.
     */
    inline fun build(block: Builder.() -> Unit): CashoutGiftCardResponse = Builder().apply(block).build()
  }
}
