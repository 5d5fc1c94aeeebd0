/*
 * Defines a request message with no declared fields, whose only state is the unknown field data
 * kept in unknownFields. When the ADAPTER decodes, it sends every tag into that buffer. On encode
 * it writes the buffer straight back, and encodedSize returns the buffer's length so that the
 * length prefixes added by an enclosing message stay correct. newBuilder, copy and Builder.build
 * pass those bytes between instances, and equals and hashCode compare them.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class CancelCollectPaymentMethodRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectPaymentMethodRequest, CancelCollectPaymentMethodRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the unknown bytes into the builder, so a builder round trip keeps data from fields this
   * type does not declare.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal only when their unknown bytes match. An empty instance and one holding
   * 0x08 0x01 are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectPaymentMethodRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Fixed text that leaves out unknownFields, so it is not a reliable way to compare instances.
   */
  public override fun toString(): String = "CancelCollectPaymentMethodRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      CancelCollectPaymentMethodRequest = CancelCollectPaymentMethodRequest(unknownFields)

  public class Builder : Message.Builder<CancelCollectPaymentMethodRequest, Builder>() {
    override fun build(): CancelCollectPaymentMethodRequest = CancelCollectPaymentMethodRequest(
        buildUnknownFields())
        }

  public companion object {
    /**
     * A single shared codec that is also passed to the superclass constructor. LENGTH_DELIMITED
     * means that, inside another message, this type is written as a length-prefixed field.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelCollectPaymentMethodRequest> = object :
        ProtoAdapter<CancelCollectPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Returns the unknown byte count, because encode writes nothing else. An empty instance
      // therefore encodes to 0 bytes.
      override fun encodedSize(`value`: CancelCollectPaymentMethodRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCollectPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelCollectPaymentMethodRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // All tags go to else, since this type declares no fields, and each one is preserved as
      // unknown instead of being discarded.
      override fun decode(reader: ProtoReader): CancelCollectPaymentMethodRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCollectPaymentMethodRequest(
          unknownFields = unknownFields,
        )
      }

      // Empties unknownFields, which leaves a message equal to the default instance.
      override fun redact(`value`: CancelCollectPaymentMethodRequest):
          CancelCollectPaymentMethodRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
