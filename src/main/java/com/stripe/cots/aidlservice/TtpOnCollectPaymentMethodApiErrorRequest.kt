/*
 * Defines a proto3 protobuf message with no declared fields, tied to the ttp_aidl_service.proto
 * path given to its adapter. Its only data is the unknownFields byte string. The companion ADAPTER
 * fills it on decode by treating every tag as unknown, and writes it back verbatim on encode, so
 * fields from a peer with a newer schema survive a round trip. Equality, hashing, copy and the
 * Builder carry just those bytes, and redact discards them.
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

public class TtpOnCollectPaymentMethodApiErrorRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpOnCollectPaymentMethodApiErrorRequest,
    TtpOnCollectPaymentMethodApiErrorRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's retained bytes, so building it unchanged yields an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal only when their retained bytes match byte for byte, so any two empty
   * messages are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpOnCollectPaymentMethodApiErrorRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints none of the retained bytes, so content sent by a peer never reaches logs through
   * toString.
   */
  override fun toString(): String {
    return "TtpOnCollectPaymentMethodApiErrorRequest{}"
  }

  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpOnCollectPaymentMethodApiErrorRequest = TtpOnCollectPaymentMethodApiErrorRequest(unknownFields)

  public class Builder : Message.Builder<TtpOnCollectPaymentMethodApiErrorRequest, Builder>() {
    override fun build(): TtpOnCollectPaymentMethodApiErrorRequest =
        TtpOnCollectPaymentMethodApiErrorRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpOnCollectPaymentMethodApiErrorRequest> = object :
        ProtoAdapter<TtpOnCollectPaymentMethodApiErrorRequest>(
        FieldEncoding.LENGTH_DELIMITED, 
        TtpOnCollectPaymentMethodApiErrorRequest::class, 
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpOnCollectPaymentMethodApiErrorRequest",
        Syntax.PROTO_3, 
        null, 
        "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
      ) {
      // The size is the length of the raw bytes kept. For example, a peer's field 1 holding varint
      // 5 is kept as the two bytes 0x08 0x05, which gives 2.
      override fun encodedSize(`value`: TtpOnCollectPaymentMethodApiErrorRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TtpOnCollectPaymentMethodApiErrorRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: TtpOnCollectPaymentMethodApiErrorRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With no known tags, every field goes through readUnknownField, and forEachTag returns the
      // collected bytes once the input ends.
      override fun decode(reader: ProtoReader): TtpOnCollectPaymentMethodApiErrorRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpOnCollectPaymentMethodApiErrorRequest(
          unknownFields = unknownFields
        )
      }

      // Clears all retained bytes, so the redacted message encodes to zero bytes.
      override fun redact(`value`: TtpOnCollectPaymentMethodApiErrorRequest):
          TtpOnCollectPaymentMethodApiErrorRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This is a Kotlin-only shortcut: it runs the block on a fresh Builder, where only unknown
     * fields can be added, then builds.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit):
        TtpOnCollectPaymentMethodApiErrorRequest = Builder().apply(body).build()
  }
}
