/*
 * Models a protobuf message with no declared fields, so all of its content is unknown-field bytes
 * kept exactly as read. Decoding sends every tag into the unknown-field buffer and encoding writes
 * that buffer back unchanged. The builder, copy, equality and hash all work on that one
 * ByteString.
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

class CancelActivateGiftCardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelActivateGiftCardRequest, CancelActivateGiftCardRequest.Builder>(
  ADAPTER,
  unknownFields
) {

  public override fun newBuilder(): Builder = Builder().also { builder ->
    builder.addUnknownFields(unknownFields)
  }

  /**
   * Two instances are equal only when their kept unknown bytes match exactly, so two copies
   * decoded from different wire inputs are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelActivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text form never includes the unknown bytes, so logging an instance shows none of its
   * payload.
   */
  public override fun toString(): String = "CancelActivateGiftCardRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields) = CancelActivateGiftCardRequest(unknownFields)

  public class Builder : Message.Builder<CancelActivateGiftCardRequest,
    Builder>() {
    public override fun build(): CancelActivateGiftCardRequest = CancelActivateGiftCardRequest(
        buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelActivateGiftCardRequest> =
        object : ProtoAdapter<CancelActivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, CancelActivateGiftCardRequest::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelActivateGiftCardRequest",
      Syntax.PROTO_3, null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
      // The size is the byte count of the kept unknown fields: an instance decoded from the bytes
      // 08 07 reports 2, and a default instance reports 0.
      public override fun encodedSize(`value`: CancelActivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CancelActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CancelActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag, whatever its number, is read as an unknown field until nextTag returns -1 at
      // the message end. For example, field 1 with varint 7 is kept as two bytes and comes back
      // unchanged when re-encoded.
      public override fun decode(reader: ProtoReader): CancelActivateGiftCardRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelActivateGiftCardRequest(reader.endMessageAndGetUnknownFields(token))
      }

      // Redaction drops every unknown byte, which leaves an instance equal to a default one.
      public override fun redact(`value`: CancelActivateGiftCardRequest): CancelActivateGiftCardRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    public inline fun build(body: Builder.() -> Unit): CancelActivateGiftCardRequest =
        Builder().apply(body).build()
  }
}
