/*
 * Models an IPC response with no declared fields and converts it to and from protobuf bytes,
 * keeping any unrecognized fields as raw bytes. The companion ADAPTER is the single path for
 * sizing, encoding and decoding, and each of those steps copies the unknown bytes straight
 * through. When the unknown bytes are empty, the message encodes to nothing. Equality, hashing,
 * copy and Builder.build look only at those bytes, because there is nothing else to compare or
 * carry.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class StartBackgroundAssetDownloadNowResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StartBackgroundAssetDownloadNowResponse,
    StartBackgroundAssetDownloadNowResponse.Builder>(ADAPTER, unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartBackgroundAssetDownloadNowResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed from the unknown bytes on each call and does not use the cached base
   * class hash.
   */
  override public fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields):
      StartBackgroundAssetDownloadNowResponse =
      StartBackgroundAssetDownloadNowResponse(unknownFields)

  /**
   * The text never includes the unknown bytes, so responses that differ in them still print alike.
   */
  override public fun toString(): String = "StartBackgroundAssetDownloadNowResponse{}"

  public class Builder :
      Message.Builder<StartBackgroundAssetDownloadNowResponse, Builder>() {
    override public fun build(): StartBackgroundAssetDownloadNowResponse =
        StartBackgroundAssetDownloadNowResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StartBackgroundAssetDownloadNowResponse> = object :
        ProtoAdapter<StartBackgroundAssetDownloadNowResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartBackgroundAssetDownloadNowResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StartBackgroundAssetDownloadNowResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override public fun encodedSize(`value`: StartBackgroundAssetDownloadNowResponse): Int {
        // There are no declared fields to add, so the size equals the length of the unknown bytes.
        var size = value.unknownFields.size
        return size
      }

      override public fun encode(writer: ProtoWriter,
          `value`: StartBackgroundAssetDownloadNowResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override public fun encode(writer: ReverseProtoWriter,
          `value`: StartBackgroundAssetDownloadNowResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override public fun decode(reader: ProtoReader): StartBackgroundAssetDownloadNowResponse {
        // Every incoming tag goes to readUnknownField, so any fields a newer sender adds are kept
        // and written back out on encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return StartBackgroundAssetDownloadNowResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty response that equals a default-constructed
      // instance.
      override public fun redact(`value`: StartBackgroundAssetDownloadNowResponse):
          StartBackgroundAssetDownloadNowResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
