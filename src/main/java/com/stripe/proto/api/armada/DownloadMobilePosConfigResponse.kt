package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// A DownloadMobilePosConfigResponse message of com.stripe.proto.api.armada; it declares no fields of its own here.
public class DownloadMobilePosConfigResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DownloadMobilePosConfigResponse, DownloadMobilePosConfigResponse.Builder>(ADAPTER, unknownFields) {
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
    if (other !is DownloadMobilePosConfigResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "DownloadMobilePosConfigResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): DownloadMobilePosConfigResponse = DownloadMobilePosConfigResponse(unknownFields)

  public class Builder : Message.Builder<DownloadMobilePosConfigResponse, Builder>() {
    override fun build(): DownloadMobilePosConfigResponse = DownloadMobilePosConfigResponse(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DownloadMobilePosConfigResponse> = object : ProtoAdapter<DownloadMobilePosConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DownloadMobilePosConfigResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.DownloadMobilePosConfigResponse",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a DownloadMobilePosConfigResponse built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: DownloadMobilePosConfigResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DownloadMobilePosConfigResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DownloadMobilePosConfigResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty DownloadMobilePosConfigResponse.
      override fun decode(reader: ProtoReader): DownloadMobilePosConfigResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return DownloadMobilePosConfigResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: DownloadMobilePosConfigResponse): DownloadMobilePosConfigResponse {
        return DownloadMobilePosConfigResponse(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
