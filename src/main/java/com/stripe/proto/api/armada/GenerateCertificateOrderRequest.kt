/*
 * Holds a proto3 request message that carries one optional DeviceInfo at field tag 1. The
 * companion ADAPTER converts it to and from the protobuf wire format. Instances are immutable, so
 * changes go through newBuilder or copy. Tags that the decoder does not recognise are kept as
 * unknownFields and written back on re-encoding. Those bytes also count in equals and hashCode.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.common.DeviceInfo
import okio.ByteString

class GenerateCertificateOrderRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo"
  )
  val device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GenerateCertificateOrderRequest, GenerateCertificateOrderRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the field and the kept unknown bytes into a new Builder, so calling build() on an
   * unchanged builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateCertificateOrderRequest) return false
    // Unknown bytes count toward equality, so two requests with the same device_info but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed; a
    // hash that really is zero is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null device_info is left out, so an empty request prints as
    // GenerateCertificateOrderRequest{}.
    if (device_info != null) result += """device_info=$device_info"""
    return result.joinToString(prefix = "GenerateCertificateOrderRequest{", separator = ", ", postfix = "}")
  }

  fun copy(device_info: DeviceInfo? = this.device_info, unknownFields: ByteString = this.unknownFields): GenerateCertificateOrderRequest = GenerateCertificateOrderRequest(device_info, unknownFields)

  class Builder : Message.Builder<GenerateCertificateOrderRequest, Builder>() {
    @JvmField
    var device_info: DeviceInfo? = null

    fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    override fun build(): GenerateCertificateOrderRequest = GenerateCertificateOrderRequest(device_info, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenerateCertificateOrderRequest> = object :
        ProtoAdapter<GenerateCertificateOrderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateCertificateOrderRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.GenerateCertificateOrderRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      override fun encodedSize(value: GenerateCertificateOrderRequest): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns 0 for a null value, so a missing device_info adds no
        // bytes.
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenerateCertificateOrderRequest) {
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in the opposite order to
      // the forward encoder and the final byte layout is the same.
      override fun encode(writer: ReverseProtoWriter, value: GenerateCertificateOrderRequest) {
        writer.writeBytes(value.unknownFields)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      override fun decode(reader: ProtoReader): GenerateCertificateOrderRequest {
        var device_info: DeviceInfo? = null
        // forEachTag visits every tag and returns the bytes gathered by readUnknownField; if tag 1
        // appears twice, the last DeviceInfo decoded is the one kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateCertificateOrderRequest(
          device_info = device_info,
          unknownFields = unknownFields
        )
      }

      // Redaction goes into the nested DeviceInfo through its own adapter and drops all unknown
      // bytes from the copy.
      override fun redact(value: GenerateCertificateOrderRequest): GenerateCertificateOrderRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
