/*
 * Represents a response message that declares no fields and keeps any field data it receives as
 * opaque bytes in unknownFields. Decoding collects every tag into that buffer. Both encode paths
 * write the buffer back verbatim, and encodedSize reports its length so that the size prefix
 * agrees with the bytes written. Identity for equals and hashCode comes from those bytes alone.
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

public class CancelCollectInputsResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectInputsResponse, CancelCollectInputsResponse.Builder>(ADAPTER, unknownFields)
    {
  /**
   * Carries the unknown bytes into the new builder so they are not lost when a modified copy is
   * built.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectInputsResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Ignores unknownFields, so the output does not tell apart instances that differ only in
   * preserved data.
   */
  public override fun toString(): String = "CancelCollectInputsResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelCollectInputsResponse =
      CancelCollectInputsResponse(unknownFields)

  public class Builder : Message.Builder<CancelCollectInputsResponse, Builder>() {
    override fun build(): CancelCollectInputsResponse = CancelCollectInputsResponse(
        buildUnknownFields())
        }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelCollectInputsResponse> = object :
        ProtoAdapter<CancelCollectInputsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectInputsResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectInputsResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Nothing beyond the preserved bytes is encoded. An instance decoded from three bytes of
      // unknown data reports 3.
      override fun encodedSize(`value`: CancelCollectInputsResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCollectInputsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Emits the same bytes through Wire's reverse writer, so either encoding path produces
      // identical output.
      override fun encode(writer: ReverseProtoWriter, `value`: CancelCollectInputsResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads until the input ends, routing each tag to readUnknownField, which appends that
      // field's raw encoding to the collected bytes.
      override fun decode(reader: ProtoReader): CancelCollectInputsResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCollectInputsResponse(
          unknownFields = unknownFields,
        )
      }

      // Drops the unknown bytes, because the message has no other data to redact or keep.
      override fun redact(`value`: CancelCollectInputsResponse): CancelCollectInputsResponse =
          value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
