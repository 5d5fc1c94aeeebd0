/*
 * Defines a proto3 message with a single flag plus its unread wire bytes, together with a Builder
 * and a Wire ProtoAdapter for protobuf bytes. The flag is written only when true. decoding starts
 * from false, so an absent tag and an explicit false give equal messages. Unrecognized tags are
 * kept in unknownFields and written back after the flag.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class TtpHandleNonCardPaymentMethodConfirmationResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val canceled: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpHandleNonCardPaymentMethodConfirmationResponse, TtpHandleNonCardPaymentMethodConfirmationResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the flag and the unknown fields, so build() on the result gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.canceled = canceled
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpHandleNonCardPaymentMethodConfirmationResponse) return false
    // Unknown bytes count toward equality as well as the flag.
    if (unknownFields != other.unknownFields) return false
    if (canceled != other.canceled) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Computed once and cached in the inherited field. If u is the hash of unknownFields, true
    // gives u * 37 + 1231 and false gives u * 37 + 1237.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + canceled.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """canceled=$canceled"""
    return result.joinToString(prefix = "TtpHandleNonCardPaymentMethodConfirmationResponse{",
        separator = ", ", postfix = "}")
  }

  fun copy(canceled: Boolean = this.canceled, unknownFields: ByteString = this.unknownFields):
      TtpHandleNonCardPaymentMethodConfirmationResponse =
      TtpHandleNonCardPaymentMethodConfirmationResponse(canceled, unknownFields)

  class Builder :
      Message.Builder<TtpHandleNonCardPaymentMethodConfirmationResponse, Builder>() {
    @JvmField
    var canceled: Boolean = false

    fun canceled(canceled: Boolean): Builder = apply {
      this.canceled = canceled
    }

    override fun build(): TtpHandleNonCardPaymentMethodConfirmationResponse =
        TtpHandleNonCardPaymentMethodConfirmationResponse(canceled, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationResponse> = object :
        ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      TtpHandleNonCardPaymentMethodConfirmationResponse::class,
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Must mirror encode's skip rule. canceled = true with no unknown fields gives 1 tag byte +
      // 1 value byte = 2, while false gives 0.
      override fun encodedSize(value: TtpHandleNonCardPaymentMethodConfirmationResponse): Int {
        var size = value.unknownFields.size
        if (value.canceled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.canceled)
        return size
      }

      override fun encode(writer: ProtoWriter,
          value: TtpHandleNonCardPaymentMethodConfirmationResponse) {
        if (value.canceled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canceled)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: TtpHandleNonCardPaymentMethodConfirmationResponse) {
        // The order is reversed because ReverseProtoWriter builds from the end; the output still
        // has the flag first and unknown fields last, as the forward encode does.
        writer.writeBytes(value.unknownFields)
        if (value.canceled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canceled)
      }

      override fun decode(reader: ProtoReader):
          TtpHandleNonCardPaymentMethodConfirmationResponse {
        var canceled: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later value overwrites the earlier; other tags
            // are collected into the returned unknown bytes.
            1 -> canceled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpHandleNonCardPaymentMethodConfirmationResponse(
          canceled = canceled,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; the flag is kept.
      override fun redact(value: TtpHandleNonCardPaymentMethodConfirmationResponse):
          TtpHandleNonCardPaymentMethodConfirmationResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs body on a new Builder, so leaving canceled unset builds a message with false.
     */
    inline fun build(body: Builder.() -> Unit):
        TtpHandleNonCardPaymentMethodConfirmationResponse = Builder().apply(body).build()

    private const val serialVersionUID: Long = 0L
  }
}
