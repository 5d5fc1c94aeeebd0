/*
 * Defines a proto3 message, built on the Wire library, with two string fields: a card reader token
 * and an Apple merchant reference. Any fields it does not recognise are kept as raw bytes.
 * Instances never change: newBuilder or copy produce altered versions, and Builder.build makes a
 * new instance. The companion ADAPTER writes and reads the binary form. Fields holding the empty
 * string are not written, and absent fields decode to the empty string, so an empty value and a
 * missing value read back the same. Unrecognised tags survive decoding and are written again after
 * the known fields.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * OMIT_IDENTITY marks fields that are left out of the encoding when they hold the proto3 default,
 * here the empty string.
 */
class CreateCardReaderTokenResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cardReaderToken"
  )
  val card_reader_token: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appleMerchantRef"
  )
  val apple_merchant_ref: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateCardReaderTokenResponse, CreateCardReaderTokenResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so calling build() on an unchanged builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.card_reader_token = card_reader_token
    builder.apple_merchant_ref = apple_merchant_ref
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared too, so two messages with the same known fields but different
   * unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateCardReaderTokenResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (card_reader_token != other.card_reader_token) return false
    if (apple_merchant_ref != other.apple_merchant_ref) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed. A hash
   * that happens to work out to 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + card_reader_token.hashCode()
      result = result * 37 + apple_merchant_ref.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The output has the form CreateCardReaderTokenResponse{card_reader_token=…,
   * apple_merchant_ref=…}, with each value passed through sanitize first.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """card_reader_token=${sanitize(card_reader_token)}"""
    result += """apple_merchant_ref=${sanitize(apple_merchant_ref)}"""
    return result.joinToString(prefix = "CreateCardReaderTokenResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    card_reader_token: String = this.card_reader_token,
    apple_merchant_ref: String = this.apple_merchant_ref,
    unknownFields: ByteString = this.unknownFields
  ): CreateCardReaderTokenResponse = CreateCardReaderTokenResponse(card_reader_token, apple_merchant_ref,
      unknownFields)

  /**
   * Both fields start empty, so building an untouched builder gives the all-default message.
   */
  class Builder : Message.Builder<CreateCardReaderTokenResponse, Builder>() {
    @JvmField
    var card_reader_token: String = ""

    @JvmField
    var apple_merchant_ref: String = ""

    fun card_reader_token(card_reader_token: String): Builder {
      this.card_reader_token = card_reader_token
      return this
    }

    fun apple_merchant_ref(apple_merchant_ref: String): Builder {
      this.apple_merchant_ref = apple_merchant_ref
      return this
    }

    override fun build(): CreateCardReaderTokenResponse = CreateCardReaderTokenResponse(card_reader_token,
        apple_merchant_ref, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateCardReaderTokenResponse> = object :
        ProtoAdapter<CreateCardReaderTokenResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateCardReaderTokenResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.CreateCardReaderTokenResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size must match what encode writes byte for byte. For example, a 5-character ASCII
      // token adds 1 key byte, 1 length byte and 5 data bytes, which is 7.
      override fun encodedSize(value: CreateCardReaderTokenResponse): Int {
        var size = value.unknownFields.size
        if (value.card_reader_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.card_reader_token)
        if (value.apple_merchant_ref != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.apple_merchant_ref)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateCardReaderTokenResponse) {
        if (value.card_reader_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.card_reader_token)
        if (value.apple_merchant_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.apple_merchant_ref)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards. The steps therefore run in
      // reverse so the result matches the forward encode: field 1, then field 2, then the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: CreateCardReaderTokenResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.apple_merchant_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.apple_merchant_ref)
        if (value.card_reader_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.card_reader_token)
      }

      override fun decode(reader: ProtoReader): CreateCardReaderTokenResponse {
        var card_reader_token: String = ""
        var apple_merchant_ref: String = ""
        // forEachTag visits each tag in the input and collects the tags passed to readUnknownField
        // into the returned bytes. If a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> card_reader_token = ProtoAdapter.STRING.decode(reader)
            2 -> apple_merchant_ref = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateCardReaderTokenResponse(
          card_reader_token = card_reader_token,
          apple_merchant_ref = apple_merchant_ref,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown fields. Both strings stay in the copy because neither
      // field is marked as redacted.
      override fun redact(value: CreateCardReaderTokenResponse): CreateCardReaderTokenResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
