/*
 * Defines a proto3 request message whose only field is an optional DeviceInfo under tag 1, and
 * keeps any fields it does not recognize as raw bytes. The companion ADAPTER converts between the
 * message and wire bytes: it computes the size, encodes with forward or reverse writers, decodes,
 * and redacts. The Builder, newBuilder and copy methods create altered instances, because each
 * instance is immutable. equals, hashCode and the encoders all include the unknown bytes, so they
 * survive a decode and re-encode.
 */
package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.common.DeviceInfo
import kotlin.jvm.JvmField
import okio.ByteString

public class PollServerEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo",
  )
  @JvmField
  public val device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollServerEventRequest, PollServerEventRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are copied along with device_info, so a rebuilt message re-encodes the bytes
   * this one was decoded with.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.device_info = device_info
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollServerEventRequest) return false
    // Two messages with the same device_info but different unrecognized bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really is 0 is recomputed on every call. With device_info null, the result is
    // unknownFields.hashCode() * 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null device_info is left out, giving "PollServerEventRequest{}".
    if (device_info != null) result += """device_info=$device_info"""
    return result.joinToString(prefix = "PollServerEventRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(device_info: DeviceInfo? = this.device_info, unknownFields: ByteString = this.unknownFields):
      PollServerEventRequest = PollServerEventRequest(device_info, unknownFields)

  public class Builder : Message.Builder<PollServerEventRequest, Builder>() {
    @JvmField
    public var device_info: DeviceInfo? = null

    public fun device_info(device_info: DeviceInfo?): Builder = apply {
      this.device_info = device_info
    }

    public override fun build(): PollServerEventRequest = PollServerEventRequest(
      device_info = device_info,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PollServerEventRequest> = object : ProtoAdapter<PollServerEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollServerEventRequest::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.api.PollServerEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/api/reader_event_api_service.proto"
    ) {
      public override fun encodedSize(`value`: PollServerEventRequest): Int {
        var size = value.unknownFields.size
        // A null field adds nothing. Otherwise the size covers the tag, the length prefix and the
        // nested message.
        if (value.device_info != null) size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PollServerEventRequest) {
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills bytes from the end, so writing unknown fields first places them
      // after field 1, the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PollServerEventRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      public override fun decode(reader: ProtoReader): PollServerEventRequest {
        var device_info: DeviceInfo? = null
        // forEachTag returns the skipped unknown fields as bytes. If tag 1 appears twice, the
        // later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PollServerEventRequest(
          device_info = device_info,
          unknownFields = unknownFields
        )
      }

      // The redacted copy discards unknown fields and redacts the nested DeviceInfo through its
      // own adapter.
      public override fun redact(`value`: PollServerEventRequest): PollServerEventRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
