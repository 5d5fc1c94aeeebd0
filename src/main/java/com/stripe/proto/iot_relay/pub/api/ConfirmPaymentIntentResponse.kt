/*
 * Holds a protocol buffer response message whose only known field is an optional nested
 * ReaderResponse at tag 1, with unrecognised fields kept as raw bytes. The companion ADAPTER reads
 * and writes the wire form, the Builder collects values before build creates the immutable
 * message, and newBuilder and copy go back the other way. Because the unknown bytes follow the
 * message through decode, builder and encode, fields added later to the schema are not lost when
 * this code passes a message on.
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
import kotlin.jvm.JvmField

/**
 * Leaving reader_response null marks field 1 as absent, and then encoding writes no bytes for it.
 */
class ConfirmPaymentIntentResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    jsonName = "readerResponse",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConfirmPaymentIntentResponse, ConfirmPaymentIntentResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copying the unknown bytes into the builder keeps them across a newBuilder and build round
   * trip.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfirmPaymentIntentResponse) return false
    // Comparing unknown bytes first means messages that differ only in unrecognised fields are
    // still unequal.
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the Message base class; zero stands for "not computed", so a hash
    // that really equals zero is never cached.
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
    // An absent reader_response is left out of the text entirely instead of being printed as null.
    if (reader_response != null) result +=
        """reader_response=$reader_response"""
    return result.joinToString(prefix = "ConfirmPaymentIntentResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
      this.unknownFields) = ConfirmPaymentIntentResponse(reader_response, unknownFields)

  class Builder : Message.Builder<ConfirmPaymentIntentResponse, Builder>() {
    @JvmField
    var reader_response: ReaderResponse? = null

    fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    // The unknown bytes come from buildUnknownFields, which returns what addUnknownFields
    // collected on this builder.
    override fun build(): ConfirmPaymentIntentResponse = ConfirmPaymentIntentResponse(
      reader_response = reader_response,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfirmPaymentIntentResponse> = object :
        ProtoAdapter<ConfirmPaymentIntentResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfirmPaymentIntentResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.ConfirmPaymentIntentResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      override fun encodedSize(value: ConfirmPaymentIntentResponse): Int {
        var size = value.unknownFields.size
        // A null reader_response counts as zero bytes here, matching encode, which writes nothing
        // for it.
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConfirmPaymentIntentResponse) {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so unknown bytes written first land at the
      // end, after field 1.
      override fun encode(writer: ReverseProtoWriter, value: ConfirmPaymentIntentResponse) {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      override fun decode(reader: ProtoReader): ConfirmPaymentIntentResponse {
        var reader_response: ReaderResponse? = null
        // Any tag other than 1 is kept through readUnknownField and ends up in the bytes
        // forEachTag returns; a repeated tag 1 keeps only its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfirmPaymentIntentResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // The redacted copy has no unknown bytes, and a non-null reader_response is redacted by
      // ReaderResponse's own adapter.
      override fun redact(value: ConfirmPaymentIntentResponse): ConfirmPaymentIntentResponse =
          value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
