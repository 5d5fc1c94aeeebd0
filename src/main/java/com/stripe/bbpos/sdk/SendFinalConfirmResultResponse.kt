/*
 * Defines a proto3 message with no declared fields, which only holds whatever unrecognized fields
 * arrive on the wire, along with its builder and a Wire ProtoAdapter. Decoding routes every tag to
 * readUnknownField, so all input bytes end up in unknownFields, and encoding writes them back
 * unchanged. The encoded size is just their length. Equality and hashing depend only on those
 * bytes, and redaction leaves an empty message.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

public class SendFinalConfirmResultResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendFinalConfirmResultResponse, SendFinalConfirmResultResponse.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendFinalConfirmResultResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, the hash is not cached and is recomputed from the bytes on
   * each call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): SendFinalConfirmResultResponse =
      SendFinalConfirmResultResponse(unknownFields)

  /**
   * Unknown fields are not printed, so every instance shows the same text even when their bytes
   * differ.
   */
  public override fun toString(): String = "SendFinalConfirmResultResponse{}"

  public class Builder : Message.Builder<SendFinalConfirmResultResponse, Builder>() {
    public override fun build(): SendFinalConfirmResultResponse =
        SendFinalConfirmResultResponse(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SendFinalConfirmResultResponse> = object :
        ProtoAdapter<SendFinalConfirmResultResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendFinalConfirmResultResponse::class, 
      "type.googleapis.com/SendFinalConfirmResultResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/send_final_confirm_result.proto"
    ) {
      public override fun encodedSize(`value`: SendFinalConfirmResultResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SendFinalConfirmResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: SendFinalConfirmResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): SendFinalConfirmResultResponse {
        // An empty input yields an instance equal to one built with ByteString.EMPTY.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SendFinalConfirmResultResponse(
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: SendFinalConfirmResultResponse):
          SendFinalConfirmResultResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
