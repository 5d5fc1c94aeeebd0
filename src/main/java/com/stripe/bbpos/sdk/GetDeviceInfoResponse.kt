/*
 * Defines a proto3 message that declares no fields and holds only unknown-field bytes. The
 * companion ADAPTER decodes input by collecting every tag as unknown and encodes by writing those
 * same bytes back. Builder, copy and redact all just pass along or clear that single ByteString.
 * Equality and hashing depend on it alone.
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

class GetDeviceInfoResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetDeviceInfoResponse, GetDeviceInfoResponse.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on unknownFields, so an empty instance differs from one that kept any
   * unrecognised tag.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetDeviceInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields): GetDeviceInfoResponse =
    GetDeviceInfoResponse(unknownFields)

  /**
   * Unknown fields are not printed, so this text is the same for every instance.
   */
  override fun toString(): String = "GetDeviceInfoResponse{}"

  /**
   * Builder for GetDeviceInfoResponse
   */
  class Builder : Message.Builder<GetDeviceInfoResponse, Builder>() {

    override fun build(): GetDeviceInfoResponse = GetDeviceInfoResponse(
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetDeviceInfoResponse> = object : ProtoAdapter<GetDeviceInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetDeviceInfoResponse::class, 
      "type.googleapis.com/GetDeviceInfoResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/get_device_info.proto"
    ) {
      // The encoded size equals the length of the kept unknown bytes, e.g. 6 bytes give 6, and 0
      // for an empty instance.
      override fun encodedSize(value: GetDeviceInfoResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetDeviceInfoResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetDeviceInfoResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is recognised, so each one is read into the unknown-field buffer until -1 signals
      // the end of input.
      override fun decode(reader: ProtoReader): GetDeviceInfoResponse {
        val value = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }

        return GetDeviceInfoResponse(reader.endMessageAndGetUnknownFields(value))
      }

      // Dropping every unknown byte leaves an instance equal to GetDeviceInfoResponse().
      override fun redact(value: GetDeviceInfoResponse): GetDeviceInfoResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
