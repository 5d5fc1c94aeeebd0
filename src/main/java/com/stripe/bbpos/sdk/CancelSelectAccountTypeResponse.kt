/*
 * Models a protobuf message that declares no fields, so every byte decoded for it is kept as
 * unknown fields and written back unchanged. The companion ADAPTER does the wire work, while
 * Builder and copy rebuild instances from those bytes. Equality, hashing and redaction all act on
 * that one byte string.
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

public class CancelSelectAccountTypeResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelSelectAccountTypeResponse, CancelSelectAccountTypeResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Seeds the builder with this message's unknown fields, so build() returns a message equal to
   * this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSelectAccountTypeResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashes only the unknown fields, matching equals, which treats two instances as equal exactly
   * when their unknown bytes match.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelSelectAccountTypeResponse =
      CancelSelectAccountTypeResponse(unknownFields)

  /**
   * Prints empty braces even when unknown fields are present, so their bytes never show in the
   * text.
   */
  public override fun toString(): String = "CancelSelectAccountTypeResponse{}"

  public class Builder :
      Message.Builder<CancelSelectAccountTypeResponse, Builder>() {
    public override fun build(): CancelSelectAccountTypeResponse =
        CancelSelectAccountTypeResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelSelectAccountTypeResponse> = object :
        ProtoAdapter<CancelSelectAccountTypeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSelectAccountTypeResponse::class, 
      "type.googleapis.com/CancelSelectAccountTypeResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_select_account_type.proto"
    ) {
      // With no declared fields, the encoded body is just the retained unknown bytes, so a default
      // instance encodes to zero bytes.
      public override fun encodedSize(`value`: CancelSelectAccountTypeResponse): Int = 
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: CancelSelectAccountTypeResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: CancelSelectAccountTypeResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is unknown here, so each field is buffered until nextTag returns -1. The token
      // from beginMessage must be passed to endMessageAndGetUnknownFields to close this message.
      public override fun decode(reader: ProtoReader): CancelSelectAccountTypeResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return CancelSelectAccountTypeResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Dropping the unknown bytes leaves a message that encodes to nothing.
      public override fun redact(`value`: CancelSelectAccountTypeResponse):
          CancelSelectAccountTypeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
