/*
 * Represents a proto3 message that declares no fields, so its only data is the unknown-field bytes
 * it carries through decoding and encoding. The companion ADAPTER reads every tag as unknown,
 * keeps the collected bytes on the instance, and writes those same bytes back unchanged. The
 * Builder and copy build new instances from those bytes, and equality and hashing depend on them
 * alone.
 */
package com.stripe.proto.terminalauth.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class RegisterPublicKeyResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterPublicKeyResponse, RegisterPublicKeyResponse.Builder>(ADAPTER, unknownFields)  {
  /**
   * Passes the unknown bytes to the new builder so that build() returns an equal message.
   */
  public override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RegisterPublicKeyResponse) return false
    // Two responses with different unknown bytes are unequal even though neither declares any
    // field.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): RegisterPublicKeyResponse =
      RegisterPublicKeyResponse(unknownFields)

  /**
   * Prints no unknown bytes, so two unequal instances print the same text.
   */
  public override fun toString(): String = "RegisterPublicKeyResponse{}"

  public class Builder : Message.Builder<RegisterPublicKeyResponse, Builder>() {
    public override fun build(): RegisterPublicKeyResponse = RegisterPublicKeyResponse(
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RegisterPublicKeyResponse> =
        object : ProtoAdapter<RegisterPublicKeyResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            RegisterPublicKeyResponse::class, 
            "type.googleapis.com/com.stripe.terminalauth.pub.api.RegisterPublicKeyResponse", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/terminalauth/pub/api/authentication_service.proto"
        ) {
      public override fun encodedSize(`value`: RegisterPublicKeyResponse): Int {
        // With no declared fields, the encoded size is just the unknown byte count; for example, 7
        // unknown bytes give a size of 7.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RegisterPublicKeyResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Writes the same bytes as the forward writer, and since there is a single write, order does
      // not matter.
      public override fun encode(writer: ReverseProtoWriter, `value`: RegisterPublicKeyResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): RegisterPublicKeyResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of this message, which ends the loop.
          if (tag == -1) break
          // Every tag is unknown here, so each field is kept for re-encoding.
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return RegisterPublicKeyResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, leaving an empty message.
      public override fun redact(`value`: RegisterPublicKeyResponse): RegisterPublicKeyResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
