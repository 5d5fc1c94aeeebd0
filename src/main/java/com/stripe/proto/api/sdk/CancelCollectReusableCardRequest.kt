/*
 * A proto3 message with no declared fields: any bytes it receives are kept as unknown fields, so
 * they survive a decode and re-encode unchanged. Instances come from the constructor, the nested
 * Builder or the companion ADAPTER. ADAPTER encodes by writing the kept bytes back out and decodes
 * by treating every tag as unknown. Equality, hashing and copying all depend only on those bytes.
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

public class CancelCollectReusableCardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectReusableCardRequest, CancelCollectReusableCardRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries the unknown bytes into the builder, so calling build() on an untouched builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectReusableCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Recomputed on every call from the unknown bytes, so two messages holding the same bytes hash
   * alike.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelCollectReusableCardRequest
      = CancelCollectReusableCardRequest(unknownFields)

  /**
   * Prints no unknown bytes, so every instance shows the same text.
   */
  override fun toString(): String = "CancelCollectReusableCardRequest{}"

  public class Builder : Message.Builder<CancelCollectReusableCardRequest, Builder>() {
    override fun build(): CancelCollectReusableCardRequest =
        CancelCollectReusableCardRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelCollectReusableCardRequest> = object :
        ProtoAdapter<CancelCollectReusableCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectReusableCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectReusableCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The encoded size is just the kept byte count, so a message with no unknown fields encodes
      // to zero bytes.
      override fun encodedSize(`value`: CancelCollectReusableCardRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelCollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelCollectReusableCardRequest {
        // Every tag, whatever its number, is read as unknown and collected into the bytes returned
        // here.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CancelCollectReusableCardRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, so a redacted value always equals a freshly built empty
      // request.
      override fun redact(`value`: CancelCollectReusableCardRequest): CancelCollectReusableCardRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
