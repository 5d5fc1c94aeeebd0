/*
 * Models an IPC request with no declared fields, so its only content is the bytes of any
 * unrecognized fields, and maps it to and from protobuf wire format. The companion ADAPTER sizes,
 * encodes and decodes it, and every one of those paths just passes the unknown bytes through
 * unchanged. An instance made with the default empty ByteString therefore encodes to zero bytes.
 * Equality, hashing, copy and the Builder all depend on those unknown bytes alone.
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

public class StartBackgroundAssetDownloadNowRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StartBackgroundAssetDownloadNowRequest,
    StartBackgroundAssetDownloadNowRequest.Builder>(ADAPTER, unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartBackgroundAssetDownloadNowRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed from the unknown bytes on each call and is not cached in the base class
   * field.
   */
  override public fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields):
      StartBackgroundAssetDownloadNowRequest = StartBackgroundAssetDownloadNowRequest(unknownFields)

  /**
   * Unknown bytes are left out, so two unequal requests can print the same text.
   */
  override public fun toString(): String = "StartBackgroundAssetDownloadNowRequest{}"

  public class Builder :
      Message.Builder<StartBackgroundAssetDownloadNowRequest, Builder>() {
    override public fun build(): StartBackgroundAssetDownloadNowRequest =
        StartBackgroundAssetDownloadNowRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StartBackgroundAssetDownloadNowRequest> = object :
        ProtoAdapter<StartBackgroundAssetDownloadNowRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartBackgroundAssetDownloadNowRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StartBackgroundAssetDownloadNowRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override public fun encodedSize(`value`: StartBackgroundAssetDownloadNowRequest): Int {
        // With no declared fields, the encoded size is just the number of unknown bytes.
        var size = value.unknownFields.size
        return size
      }

      override public fun encode(writer: ProtoWriter,
          `value`: StartBackgroundAssetDownloadNowRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override public fun encode(writer: ReverseProtoWriter,
          `value`: StartBackgroundAssetDownloadNowRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override public fun decode(reader: ProtoReader): StartBackgroundAssetDownloadNowRequest {
        // Every tag read is kept as an unknown field, so extra fields from a sender survive a
        // decode followed by a re-encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return StartBackgroundAssetDownloadNowRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes removes all content, so the result equals a request built with
      // no arguments.
      override public fun redact(`value`: StartBackgroundAssetDownloadNowRequest):
          StartBackgroundAssetDownloadNowRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
