/*
 * Defines a Wire proto3 message with no declared fields, so its only content is whatever unknown
 * fields arrive when it is decoded. Equality, hashing, sizing and encoding all reduce to the
 * unknownFields bytes. decode routes every tag to readUnknownField. redact strips those bytes,
 * leaving an instance equal to a default one.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import okio.ByteString

class TtpCancelCollectPaymentMethodRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCancelCollectPaymentMethodRequest, TtpCancelCollectPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCancelCollectPaymentMethodRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here and is computed from unknownFields on each call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown fields are left out of the text, so every instance prints the same.
   */
  public override fun toString(): String = "TtpCancelCollectPaymentMethodRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpCancelCollectPaymentMethodRequest = TtpCancelCollectPaymentMethodRequest(unknownFields)

  public class Builder : Message.Builder<TtpCancelCollectPaymentMethodRequest, Builder>() {
    public override fun build(): TtpCancelCollectPaymentMethodRequest =
        TtpCancelCollectPaymentMethodRequest(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCancelCollectPaymentMethodRequest> = object :
        ProtoAdapter<TtpCancelCollectPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCancelCollectPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      public override fun encodedSize(value: TtpCancelCollectPaymentMethodRequest): Int {
        // The size is just the length of the unknown bytes. For example, a default instance has
        // size 0 and gives a zero-length payload.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: TtpCancelCollectPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: TtpCancelCollectPaymentMethodRequest) {
        // There is only one piece to write, so the forward and reverse writers emit identical
        // bytes.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): TtpCancelCollectPaymentMethodRequest {
        // Every tag is kept as an unknown field, so re-encoding reproduces the input fields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return TtpCancelCollectPaymentMethodRequest(
          unknownFields = unknownFields
        )
      }

      public override fun redact(value: TtpCancelCollectPaymentMethodRequest):
          TtpCancelCollectPaymentMethodRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The block can only add unknown fields, since the Builder declares no fields of its own.
     */
    @JvmSynthetic
    public inline fun build(block: Builder.() -> Unit): TtpCancelCollectPaymentMethodRequest =
        Builder().apply(block).build()
  }
}
