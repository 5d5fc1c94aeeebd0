/*
 * Models an empty protobuf message whose whole content is the unrecognised field data kept as raw
 * bytes in unknownFields. The ADAPTER puts every decoded tag into those bytes and writes them back
 * unchanged on encode, so extra fields from a sender survive a decode–encode round trip. Equality,
 * hashing, copy and the Builder all carry or compare only these bytes.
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

public class CancelCollectInputsRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectInputsRequest, CancelCollectInputsRequest.Builder>(ADAPTER, unknownFields)
    {
  /**
   * Seeds the builder with the current unknown bytes, so calling build() on it gives back an equal
   * message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectInputsRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Shows no field data even when unknownFields is non-empty, so two unequal instances can print
   * the same text.
   */
  public override fun toString(): String = "CancelCollectInputsRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelCollectInputsRequest =
      CancelCollectInputsRequest(unknownFields)

  public class Builder : Message.Builder<CancelCollectInputsRequest, Builder>() {
    override fun build(): CancelCollectInputsRequest = CancelCollectInputsRequest(
        buildUnknownFields())
        }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelCollectInputsRequest> = object :
        ProtoAdapter<CancelCollectInputsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectInputsRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectInputsRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size is the byte count of unknownFields. For the two bytes 0x08 0x05 (field 1, varint
      // 5) it returns 2, which matches what encode writes.
      override fun encodedSize(`value`: CancelCollectInputsRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelCollectInputsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelCollectInputsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // No fields are declared, so every tag goes to the else branch and is kept as unknown. No
      // input field is dropped here.
      override fun decode(reader: ProtoReader): CancelCollectInputsRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCollectInputsRequest(
          unknownFields = unknownFields,
        )
      }

      // Clears the only content there is, so the redacted result equals a freshly built empty
      // instance.
      override fun redact(`value`: CancelCollectInputsRequest): CancelCollectInputsRequest =
          value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
