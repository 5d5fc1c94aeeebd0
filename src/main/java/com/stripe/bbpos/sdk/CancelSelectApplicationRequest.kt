/*
 * Represents a field-less protobuf request whose only state is the unknown-field bytes carried
 * through decoding and re-encoding. Decode collects every incoming field into that byte string,
 * and encode writes the bytes back verbatim. The Builder, copy, equals and hashCode all pass along
 * or compare that same value, so a decoded request re-encodes to the bytes it was read from.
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

public class CancelSelectApplicationRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelSelectApplicationRequest, CancelSelectApplicationRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the unknown fields into a new builder; without this step, a rebuilt request would lose
   * the bytes it was decoded with.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Besides identity and type, the unknown bytes are the only thing compared, so two default
   * instances are equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSelectApplicationRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelSelectApplicationRequest =
      CancelSelectApplicationRequest(unknownFields)

  public override fun toString(): String = "CancelSelectApplicationRequest{}"

  public class Builder :
      Message.Builder<CancelSelectApplicationRequest, Builder>() {
    public override fun build(): CancelSelectApplicationRequest =
        CancelSelectApplicationRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelSelectApplicationRequest> = object :
        ProtoAdapter<CancelSelectApplicationRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSelectApplicationRequest::class, 
      "type.googleapis.com/CancelSelectApplicationRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/cancel_select_application.proto"
    ) {
      // The size equals the length of the unknown bytes, because they are written with no extra
      // tag or length prefix.
      public override fun encodedSize(`value`: CancelSelectApplicationRequest): Int =
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: CancelSelectApplicationRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: CancelSelectApplicationRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until -1 marks the end, storing each one as an unknown field since the message
      // defines none. Pairing the beginMessage token with endMessageAndGetUnknownFields returns
      // the collected bytes.
      public override fun decode(reader: ProtoReader): CancelSelectApplicationRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return CancelSelectApplicationRequest(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a copy with ByteString.EMPTY, so the redacted request keeps none of the incoming
      // data.
      public override fun redact(`value`: CancelSelectApplicationRequest):
          CancelSelectApplicationRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
