/*
 * Defines a protobuf message with no declared fields, whose whole content is an unknown-fields
 * byte string. Reading through ADAPTER.decode gathers all fields into those bytes, and both encode
 * overloads emit them unchanged. newBuilder, build and copy move the bytes between instances, and
 * equals, hashCode and redact look only at them.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class CancelSelectApplicationResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelSelectApplicationResponse, CancelSelectApplicationResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The returned builder already holds this instance's unknown fields, so calling build() straight
   * away yields an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSelectApplicationResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Only the unknown bytes feed the hash, which keeps it consistent with equals.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields):
      CancelSelectApplicationResponse = CancelSelectApplicationResponse(unknownFields)

  public override fun toString(): String = "CancelSelectApplicationResponse{}"

  public class Builder :
      Message.Builder<CancelSelectApplicationResponse, Builder>() {
    public override fun build(): CancelSelectApplicationResponse =
        CancelSelectApplicationResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelSelectApplicationResponse> = object :
        ProtoAdapter<CancelSelectApplicationResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSelectApplicationResponse::class, 
      "type.googleapis.com/CancelSelectApplicationResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_select_application.proto"
    ) {
      // Reports the count of unknown bytes, which is exactly what either encode overload writes;
      // for a default instance this is 0.
      public override fun encodedSize(`value`: CancelSelectApplicationResponse): Int =
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: CancelSelectApplicationResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // This overload writes the same bytes as the forward writer, so both paths give identical
      // output.
      public override fun encode(writer: ReverseProtoWriter,
          `value`: CancelSelectApplicationResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Because no field numbers are recognized, the loop sends every tag to readUnknownField
      // until nextTag returns -1. The collected bytes then come from
      // endMessageAndGetUnknownFields, using the token from beginMessage.
      public override fun decode(reader: ProtoReader): CancelSelectApplicationResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return CancelSelectApplicationResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clears the unknown fields, the message's only content, so the redacted copy equals a
      // default instance.
      public override fun redact(`value`: CancelSelectApplicationResponse):
          CancelSelectApplicationResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
