/*
 * Defines a proto3 protobuf message with no declared fields, tied to the ttp_aidl_service.proto
 * path given to its adapter. Its state is only the unknownFields byte string. The companion
 * ADAPTER collects every incoming tag into those bytes when decoding and emits them unchanged when
 * encoding, so data from a peer with a newer schema is passed through rather than lost. The
 * Builder, copy, equality and hashing all carry those bytes, and redact strips them.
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

public class TtpOnCollectPaymentMethodApiErrorResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpOnCollectPaymentMethodApiErrorResponse,
    TtpOnCollectPaymentMethodApiErrorResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current retained bytes, so build() without changes gives back an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality depends only on the retained bytes, so a decoded empty message equals a
   * default-constructed one.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpOnCollectPaymentMethodApiErrorResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * This is a fixed string, so retained bytes are never shown here.
   */
  override fun toString(): String {
    return "TtpOnCollectPaymentMethodApiErrorResponse{}"
  }

  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpOnCollectPaymentMethodApiErrorResponse = TtpOnCollectPaymentMethodApiErrorResponse(unknownFields)

  public class Builder : Message.Builder<TtpOnCollectPaymentMethodApiErrorResponse, Builder>() {
    override fun build(): TtpOnCollectPaymentMethodApiErrorResponse =
        TtpOnCollectPaymentMethodApiErrorResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpOnCollectPaymentMethodApiErrorResponse> = object :
        ProtoAdapter<TtpOnCollectPaymentMethodApiErrorResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        TtpOnCollectPaymentMethodApiErrorResponse::class, 
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpOnCollectPaymentMethodApiErrorResponse", 
        Syntax.PROTO_3, 
        null, 
        "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
      ) {
      // Returns only the retained byte count. A peer field 2 with varint 1 is kept as 0x10 0x01,
      // so this returns 2.
      override fun encodedSize(`value`: TtpOnCollectPaymentMethodApiErrorResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter,
          `value`: TtpOnCollectPaymentMethodApiErrorResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: TtpOnCollectPaymentMethodApiErrorResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag falls to the else branch, so all fields are read as unknown and returned
      // together by forEachTag.
      override fun decode(reader: ProtoReader): TtpOnCollectPaymentMethodApiErrorResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpOnCollectPaymentMethodApiErrorResponse(
          unknownFields = unknownFields
        )
      }

      // Removes all retained bytes, so the result equals an empty message.
      override fun redact(`value`: TtpOnCollectPaymentMethodApiErrorResponse):
          TtpOnCollectPaymentMethodApiErrorResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This is a Kotlin-only helper that applies the block to a new Builder and builds the message
     * from whatever unknown fields it added.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit):
        TtpOnCollectPaymentMethodApiErrorResponse = Builder().apply(body).build()
  }
}
