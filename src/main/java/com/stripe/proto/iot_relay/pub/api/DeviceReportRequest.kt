/*
 * Holds a protocol buffer request message with one string field, device_id, at tag 1, plus the raw
 * bytes of unrecognised fields. The companion ADAPTER decodes bytes into the immutable message and
 * encodes it back, while the Builder collects a device_id before build creates the message. The
 * empty string is the field's default and the value it takes when absent: encoding skips it and
 * decoding leaves it in place when tag 1 never appears.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * device_id is never null and defaults to the empty string, which stands for "not set" on the
 * wire.
 */
class DeviceReportRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val device_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeviceReportRequest, DeviceReportRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceReportRequest) return false
    // Unknown bytes take part in equality along with device_id.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the base-class cache means the hash has not been worked out yet, so a hash that
    // really is zero is computed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike a nullable field, device_id is always listed, even when empty, and is passed through
    // sanitize before being added to the text.
    result += """device_id=${sanitize(device_id)}"""
    return result.joinToString(prefix = "DeviceReportRequest{", separator = ", ", postfix = "}")
  }

  fun copy(device_id: String = this.device_id, unknownFields: ByteString = this.unknownFields) =
      DeviceReportRequest(device_id, unknownFields)

  class Builder : Message.Builder<DeviceReportRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    // build takes the unknown bytes gathered through addUnknownFields, for example those copied in
    // by newBuilder.
    override fun build(): DeviceReportRequest = DeviceReportRequest(
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceReportRequest> = object :
        ProtoAdapter<DeviceReportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceReportRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.DeviceReportRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/health_api_service.proto"
    ) {
      override fun encodedSize(value: DeviceReportRequest): Int {
        var size = value.unknownFields.size
        // An empty device_id adds nothing; for "abc" the size is one key byte, one length byte and
        // three data bytes, five bytes in all.
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeviceReportRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      // Writing unknown bytes first into the back-to-front writer places them after field 1, the
      // same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: DeviceReportRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      override fun decode(reader: ProtoReader): DeviceReportRequest {
        var device_id: String = ""
        // Each tag other than 1 is kept as unknown bytes; if tag 1 repeats, the last string read
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceReportRequest(
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; device_id is kept unchanged in the redacted copy.
      override fun redact(value: DeviceReportRequest): DeviceReportRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
