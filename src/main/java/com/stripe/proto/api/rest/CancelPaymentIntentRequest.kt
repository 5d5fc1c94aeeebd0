package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A request to cancel a payment intent; it declares no fields of its own here.
public class CancelPaymentIntentRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelPaymentIntentRequest, CancelPaymentIntentRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelPaymentIntentRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CancelPaymentIntentRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelPaymentIntentRequest = CancelPaymentIntentRequest(unknownFields)

  public class Builder : Message.Builder<CancelPaymentIntentRequest, Builder>() {
    override fun build(): CancelPaymentIntentRequest = CancelPaymentIntentRequest(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelPaymentIntentRequest> = object : ProtoAdapter<CancelPaymentIntentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelPaymentIntentRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CancelPaymentIntentRequest",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a CancelPaymentIntentRequest built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: CancelPaymentIntentRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelPaymentIntentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelPaymentIntentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty CancelPaymentIntentRequest.
      override fun decode(reader: ProtoReader): CancelPaymentIntentRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelPaymentIntentRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: CancelPaymentIntentRequest): CancelPaymentIntentRequest {
        return CancelPaymentIntentRequest(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
