/*
 * Holds a protocol buffer message with one optional nested ReaderResponse at field 1, plus the raw
 * bytes of any fields this class does not recognise. The immutable message, its mutable Builder
 * and the companion ADAPTER work together: decode turns bytes into constructor arguments, encode
 * and encodedSize turn them back into bytes, and newBuilder, build and copy move values between
 * message and builder. Unknown bytes stay with the message, so re-encoding writes them out again.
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
 * A null reader_response means field 1 is absent; the adapter then writes nothing for it, which is
 * how OMIT_IDENTITY applies to a message-typed field.
 */
class CollectPaymentMethodResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
    jsonName = "readerResponse",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val reader_response: ReaderResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectPaymentMethodResponse, CollectPaymentMethodResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries over both the field and the retained unknown bytes, so newBuilder followed by build
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_response = reader_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectPaymentMethodResponse) return false
    // Unknown bytes count toward equality, so two messages with the same reader_response but
    // different extra fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (reader_response != other.reader_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The Message base class holds hashCode as a cache where zero means not yet computed, so a
    // result that happens to be zero is worked out again on every call.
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
    // Only a present reader_response is listed; when it is null the text is just
    // CollectPaymentMethodResponse{}.
    if (reader_response != null) result +=
        """reader_response=$reader_response"""
    return result.joinToString(prefix = "CollectPaymentMethodResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
      this.unknownFields) = CollectPaymentMethodResponse(reader_response, unknownFields)

  class Builder : Message.Builder<CollectPaymentMethodResponse, Builder>() {
    @JvmField
    var reader_response: ReaderResponse? = null

    fun reader_response(reader_response: ReaderResponse?): Builder {
      this.reader_response = reader_response
      return this
    }

    // buildUnknownFields returns whatever addUnknownFields gathered, including bytes carried over
    // by newBuilder.
    override fun build(): CollectPaymentMethodResponse = CollectPaymentMethodResponse(
      reader_response = reader_response,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CollectPaymentMethodResponse> = object :
        ProtoAdapter<CollectPaymentMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectPaymentMethodResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CollectPaymentMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
    ) {
      override fun encodedSize(value: CollectPaymentMethodResponse): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns zero for a null value, so an absent reader_response
        // adds no bytes to the total.
        size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CollectPaymentMethodResponse) {
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first puts
      // them after field 1 in the output, the same layout the forward encode gives.
      override fun encode(writer: ReverseProtoWriter, value: CollectPaymentMethodResponse) {
        writer.writeBytes(value.unknownFields)
        ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
      }

      override fun decode(reader: ProtoReader): CollectPaymentMethodResponse {
        var reader_response: ReaderResponse? = null
        // forEachTag reads fields until the message ends and returns the bytes of every field
        // passed to readUnknownField; if tag 1 occurs twice, the later value replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CollectPaymentMethodResponse(
          reader_response = reader_response,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes and sends a present reader_response through its own adapter's
      // redact; a null stays null.
      override fun redact(value: CollectPaymentMethodResponse): CollectPaymentMethodResponse =
          value.copy(
        reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
