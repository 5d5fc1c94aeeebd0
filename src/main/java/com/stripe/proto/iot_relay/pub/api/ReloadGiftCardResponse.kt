/*
 * Holds a reply that carries at most one nested ReaderResponse and converts it to and from
 * protobuf bytes through the Wire runtime. The companion ADAPTER does all size calculation,
 * encoding, decoding and redaction. The class is immutable, so the Builder and copy are how new
 * instances are made. Bytes for tags the adapter does not know are kept in unknownFields on decode
 * and written back on encode, so they survive a decode and re-encode round trip.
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
import okio.ByteString

public class ReloadGiftCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    jsonName = "readerResponse",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReloadGiftCardResponse, ReloadGiftCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Returns a builder preloaded with the current field and the retained unknown bytes, so calling
   * build() on it without changes yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two replies are equal only when both the retained unknown bytes and the nested response match,
   * so a differing unknown tag alone makes them unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReloadGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  /**
   * Caches the hash in the base class field and uses 0 to mean not yet computed, so a result that
   * happens to be 0 is recomputed on every call. A null nested response contributes 0 to the sum.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reader_response?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists the nested response only when it is present, so a reply without one prints as
   * ReloadGiftCardResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (reader_response != null) result += """reader_response=$reader_response"""
    return result.joinToString(prefix = "ReloadGiftCardResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(reader_response: ReaderResponse? = this.reader_response,
      unknownFields: ByteString = this.unknownFields): ReloadGiftCardResponse =
      ReloadGiftCardResponse(reader_response, unknownFields)

  public class Builder : Message.Builder<ReloadGiftCardResponse, Builder>() {
    @JvmField
    public var reader_response: ReaderResponse? = null

    public fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    override fun build(): ReloadGiftCardResponse = ReloadGiftCardResponse(reader_response,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReloadGiftCardResponse> = object :
        ProtoAdapter<ReloadGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReloadGiftCardResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ReloadGiftCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      // A null nested response adds nothing, because Wire's encodedSizeWithTag returns 0 for null;
      // this matches encode, which writes no field in that case.
      public override fun encodedSize(`value`: ReloadGiftCardResponse): Int {
        var size = value.unknownFields.size
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ReloadGiftCardResponse) {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes are written first here
      // to land after field 1 in the output, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ReloadGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      // If tag 1 appears more than once, each occurrence replaces the previous value, so the last
      // one wins and the values are not merged.
      public override fun decode(reader: ProtoReader): ReloadGiftCardResponse {
        var reader_response: ReaderResponse? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReloadGiftCardResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested response through its own adapter, leaves null as null, and drops all
      // unknown bytes.
      public override fun redact(`value`: ReloadGiftCardResponse): ReloadGiftCardResponse =
          value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public inline fun build(body: Builder.() -> Unit): ReloadGiftCardResponse =
        Builder().apply(body).build()
  }
}
