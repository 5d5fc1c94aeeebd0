/*
 * Defines a protobuf message with no declared fields whose only state is the unknown-field bytes
 * it was decoded or built with. The adapter reads every field into those bytes, writes them back
 * verbatim, and sizes the output by their length. Copy, builder, equality and hashing all pass
 * through or compare that same ByteString.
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

class CancelActivateGiftCardResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelActivateGiftCardResponse, CancelActivateGiftCardResponse.Builder>(
  ADAPTER,
  unknownFields
) {

  public override fun newBuilder(): Builder = Builder().also { builder ->
    builder.addUnknownFields(unknownFields)
  }

  /**
   * Equality depends only on the kept unknown bytes, so a decoded message that carried extra
   * fields never equals a default instance.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelActivateGiftCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "CancelActivateGiftCardResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields) = CancelActivateGiftCardResponse(unknownFields)

  public class Builder : Message.Builder<CancelActivateGiftCardResponse,
    Builder>() {
    public override fun build(): CancelActivateGiftCardResponse = CancelActivateGiftCardResponse(
        buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelActivateGiftCardResponse> =
        object : ProtoAdapter<CancelActivateGiftCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, CancelActivateGiftCardResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelActivateGiftCardResponse",
      Syntax.PROTO_3, null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
      // With no declared fields, the encoded length equals the unknown-field length: ten kept
      // bytes encode to exactly ten bytes.
      public override fun encodedSize(`value`: CancelActivateGiftCardResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CancelActivateGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same single block of bytes, so its output matches the forward
      // writer's output byte for byte.
      public override fun encode(writer: ReverseProtoWriter, `value`: CancelActivateGiftCardResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is recognised, so each field goes to readUnknownField and is added to the buffer
      // returned when the message ends.
      public override fun decode(reader: ProtoReader): CancelActivateGiftCardResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelActivateGiftCardResponse(reader.endMessageAndGetUnknownFields(token))
      }

      // Redacting clears all unknown bytes, so the result encodes to zero bytes.
      public override fun redact(`value`: CancelActivateGiftCardResponse): CancelActivateGiftCardResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    public inline fun build(body: Builder.() -> Unit): CancelActivateGiftCardResponse =
        Builder().apply(body).build()
  }
}
