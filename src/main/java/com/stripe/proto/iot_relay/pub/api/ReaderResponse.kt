package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The reader's reply that an iot_relay response message carries; it declares no fields of its own here.
public class ReaderResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReaderResponse, ReaderResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ReaderResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ReaderResponse = ReaderResponse(unknownFields)

  public class Builder : Message.Builder<ReaderResponse, Builder>() {
    override fun build(): ReaderResponse = ReaderResponse(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReaderResponse> = object : ProtoAdapter<ReaderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReaderResponse::class, 
      "type.googleapis.com/com.stripe.proto.iot_relay.pub.api.ReaderResponse",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a ReaderResponse built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: ReaderResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReaderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ReaderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty ReaderResponse.
      override fun decode(reader: ProtoReader): ReaderResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ReaderResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: ReaderResponse): ReaderResponse {
        return ReaderResponse(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
