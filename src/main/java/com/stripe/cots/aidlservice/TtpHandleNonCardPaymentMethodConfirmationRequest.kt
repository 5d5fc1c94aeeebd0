/*
 * Defines a proto3 message holding a string, a byte string, a flag and any unread wire bytes,
 * along with a Builder and a Wire ProtoAdapter that converts it to and from protobuf bytes.
 * Instances come from the constructor, copy, a Builder (from newBuilder or the companion build
 * block), or decode. encodedSize and both encode methods follow one rule: a field equal to its
 * default is left off the wire. decode restores that default when a tag is absent, so a default
 * value and a missing value read back alike.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Immutable value. Each property defaults to its proto3 zero value, and unknownFields carries
 * bytes of unrecognized tags so they survive a decode and re-encode.
 */
class TtpHandleNonCardPaymentMethodConfirmationRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val paymentMethodType: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val paymentMethodData: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val transactionIsRestartable: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpHandleNonCardPaymentMethodConfirmationRequest, TtpHandleNonCardPaymentMethodConfirmationRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Returns a mutable copy whose build() gives a message equal to this one, unknown fields
   * included.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.paymentMethodType = paymentMethodType
    builder.paymentMethodData = paymentMethodData
    builder.transactionIsRestartable = transactionIsRestartable
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpHandleNonCardPaymentMethodConfirmationRequest) return false
    // Unknown fields count toward equality, so two messages whose three fields match but whose
    // unread bytes differ are not equal.
    if (unknownFields != other.unknownFields) return false
    if (paymentMethodType != other.paymentMethodType) return false
    if (paymentMethodData != other.paymentMethodData) return false
    if (transactionIsRestartable != other.transactionIsRestartable) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The inherited hashCode field stays 0 until the first computation; a hash that comes out as 0
    // is simply recomputed on each call. If only transactionIsRestartable differs between two
    // messages, true adds 1231 and false adds 1237 in the last step.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + paymentMethodType.hashCode()
      result = result * 37 + paymentMethodData.hashCode()
      result = result * 37 + transactionIsRestartable.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The string is passed through sanitize, while the byte string is printed by its own toString.
    result += """paymentMethodType=${sanitize(paymentMethodType)}"""
    result += """paymentMethodData=$paymentMethodData"""
    result += """transactionIsRestartable=$transactionIsRestartable"""
    return result.joinToString(prefix = "TtpHandleNonCardPaymentMethodConfirmationRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    paymentMethodType: String = this.paymentMethodType,
    paymentMethodData: ByteString = this.paymentMethodData,
    transactionIsRestartable: Boolean = this.transactionIsRestartable,
    unknownFields: ByteString = this.unknownFields,
  ): TtpHandleNonCardPaymentMethodConfirmationRequest = TtpHandleNonCardPaymentMethodConfirmationRequest(paymentMethodType, paymentMethodData, transactionIsRestartable, unknownFields)

  /**
   * Mutable counterpart with the same defaults; each setter returns the builder so calls can be
   * chained.
   */
  class Builder : Message.Builder<TtpHandleNonCardPaymentMethodConfirmationRequest, Builder>() {
    @JvmField
    var paymentMethodType: String = ""

    @JvmField
    var paymentMethodData: ByteString = ByteString.EMPTY

    @JvmField
    var transactionIsRestartable: Boolean = false

    fun paymentMethodType(paymentMethodType: String): Builder = apply {
      this.paymentMethodType = paymentMethodType
    }

    fun paymentMethodData(paymentMethodData: ByteString): Builder = apply {
      this.paymentMethodData = paymentMethodData
    }

    fun transactionIsRestartable(transactionIsRestartable: Boolean): Builder = apply {
      this.transactionIsRestartable = transactionIsRestartable
    }

    // Unknown fields added through addUnknownFields are attached here.
    override fun build(): TtpHandleNonCardPaymentMethodConfirmationRequest = TtpHandleNonCardPaymentMethodConfirmationRequest(
      paymentMethodType,
      paymentMethodData,
      transactionIsRestartable,
      buildUnknownFields(),
    )
  }

  companion object {
    /**
     * Single shared adapter, passed to the Message constructor, registered as length-delimited
     * proto3 under this type URL.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationRequest> = object :
        ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpHandleNonCardPaymentMethodConfirmationRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      override fun encodedSize(value: TtpHandleNonCardPaymentMethodConfirmationRequest): Int {
        var size = value.unknownFields.size
        // Must skip exactly the fields that encode skips, or a length prefix taken from this size
        // would not match the bytes written. For example, paymentMethodType "abc" with the other
        // fields at default gives 1 tag byte + 1 length byte + 3 = 5.
        if (value.paymentMethodType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.paymentMethodType)
        if (value.paymentMethodData != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.paymentMethodData)
        if (value.transactionIsRestartable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.transactionIsRestartable)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TtpHandleNonCardPaymentMethodConfirmationRequest) {
        if (value.paymentMethodType != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentMethodType)
        if (value.paymentMethodData != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.paymentMethodData)
        if (value.transactionIsRestartable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transactionIsRestartable)
        // Unknown fields are written after the known ones, as their original bytes.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards to give the
      // same byte order as the forward encode: tags 1, 2, 3, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: TtpHandleNonCardPaymentMethodConfirmationRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.transactionIsRestartable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transactionIsRestartable)
        if (value.paymentMethodData != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.paymentMethodData)
        if (value.paymentMethodType != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentMethodType)
      }

      override fun decode(reader: ProtoReader): TtpHandleNonCardPaymentMethodConfirmationRequest {
        var paymentMethodType: String = ""
        var paymentMethodData: ByteString = ByteString.EMPTY
        var transactionIsRestartable: Boolean = false
        // forEachTag reads to the end of the message and returns the bytes collected by
        // readUnknownField. A tag repeated on the wire overwrites the earlier value, so the last
        // one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> paymentMethodType = ProtoAdapter.STRING.decode(reader)
            2 -> paymentMethodData = ProtoAdapter.BYTES.decode(reader)
            3 -> transactionIsRestartable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpHandleNonCardPaymentMethodConfirmationRequest(
          paymentMethodType = paymentMethodType,
          paymentMethodData = paymentMethodData,
          transactionIsRestartable = transactionIsRestartable,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown fields are dropped and all three
      // known values are kept.
      override fun redact(value: TtpHandleNonCardPaymentMethodConfirmationRequest): TtpHandleNonCardPaymentMethodConfirmationRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs body on a fresh Builder and then builds, so properties left unset keep their defaults.
     */
    inline fun build(body: Builder.() -> Unit): TtpHandleNonCardPaymentMethodConfirmationRequest =
        Builder().apply(body).build()

    private const val serialVersionUID: Long = 0L
  }
}
