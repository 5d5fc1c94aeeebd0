/*
 * Holds a proto3 message that declares no fields and carries only unrecognized fields as raw
 * bytes. Its ADAPTER treats every incoming tag as unknown and writes those bytes back out
 * unchanged. A default instance therefore encodes to zero bytes. Equality, hashing, copy and the
 * builder all depend only on those unknown bytes.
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
import kotlin.jvm.JvmField

class GetDeviceNameRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetDeviceNameRequest, GetDeviceNameRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetDeviceNameRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This hash is not cached, unlike messages with fields; it is recomputed from the unknown bytes
   * on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The list stays empty, so the output is always "GetDeviceNameRequest{}", whatever unknown
   * fields are held.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "GetDeviceNameRequest{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): GetDeviceNameRequest =
      GetDeviceNameRequest(unknownFields)

  class Builder : Message.Builder<GetDeviceNameRequest, Builder>() {
    override fun build(): GetDeviceNameRequest = GetDeviceNameRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetDeviceNameRequest> = object :
        ProtoAdapter<GetDeviceNameRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetDeviceNameRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetDeviceNameRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is just the unknown bytes, which is 0 for a default instance.
      override fun encodedSize(`value`: GetDeviceNameRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetDeviceNameRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // There is a single write, so the reverse writer produces the same bytes as the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: GetDeviceNameRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetDeviceNameRequest {
        // Every tag goes to readUnknownField because the message declares none of its own.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetDeviceNameRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an instance equal to the default one.
      override fun redact(`value`: GetDeviceNameRequest): GetDeviceNameRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh builder; only unknown fields can be added there.
     */
    fun build(body: (Builder) -> Unit): GetDeviceNameRequest {
      val builder = Builder()
      body(builder)
      return builder.build()
    }
  }
}
