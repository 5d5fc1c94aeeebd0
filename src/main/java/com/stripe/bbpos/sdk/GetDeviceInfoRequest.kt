/*
 * Defines a proto3 message with no declared fields, so its only content is the unknown-field bytes
 * it was built or decoded with. The companion ADAPTER reads every tag into that ByteString and
 * writes the bytes back unchanged. As a result, content this class does not recognise survives a
 * decode and re-encode.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class GetDeviceInfoRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetDeviceInfoRequest, GetDeviceInfoRequest.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal only when their unknown-field bytes match, so GetDeviceInfoRequest()
   * and one decoded with extra fields differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetDeviceInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields): GetDeviceInfoRequest =
    GetDeviceInfoRequest(unknownFields)

  /**
   * The fixed string leaves out unknown fields, so unequal instances print alike.
   */
  override fun toString(): String = "GetDeviceInfoRequest{}"

  /**
   * Builder for GetDeviceInfoRequest
   */
  class Builder : Message.Builder<GetDeviceInfoRequest, Builder>() {

    override fun build(): GetDeviceInfoRequest = GetDeviceInfoRequest(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetDeviceInfoRequest> = object : ProtoAdapter<GetDeviceInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetDeviceInfoRequest::class, 
      "type.googleapis.com/GetDeviceInfoRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/get_device_info.proto"
    ) {
      // With no declared fields, the size is just the kept bytes: 4 unknown bytes give 4.
      override fun encodedSize(value: GetDeviceInfoRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetDeviceInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetDeviceInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to readUnknownField until nextTag returns -1 at the end of the message. The
      // collected bytes then become the new instance's unknownFields.
      override fun decode(reader: ProtoReader): GetDeviceInfoRequest {
        val value = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }

        return GetDeviceInfoRequest(reader.endMessageAndGetUnknownFields(value))
      }

      // Clearing the only content yields an instance equal to GetDeviceInfoRequest().
      override fun redact(value: GetDeviceInfoRequest): GetDeviceInfoRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
