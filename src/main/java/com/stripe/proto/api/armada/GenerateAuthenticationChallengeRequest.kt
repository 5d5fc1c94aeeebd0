/*
 * Holds a protobuf request with one optional DeviceInfo at field tag 1. It exists as an immutable
 * message, a mutable Builder and a companion ProtoAdapter that sizes, encodes, decodes and redacts
 * it. Decoding keeps unrecognised tags in unknownFields, and encoding writes them back, so they
 * survive a round trip. newBuilder and copy carry both the field and unknownFields.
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

class GenerateAuthenticationChallengeRequest(
  device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GenerateAuthenticationChallengeRequest, GenerateAuthenticationChallengeRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Field tag 1; encodedSize and both encode methods skip it when it is null, so an absent
   * device_info adds no bytes.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo"
  )
  @JvmField
  val device_info: DeviceInfo? = device_info

  /**
   * Copies the unknown bytes too, so newBuilder().build() gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateAuthenticationChallengeRequest) return false
    // unknownFields take part in equality, so two requests with equal device_info but different
    // preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. With a
    // null device_info the result is unknownFields.hashCode() * 37 + 0.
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
    // GenerateAuthenticationChallengeRequest{}.
    if (device_info != null) result += """device_info=$device_info"""
    return result.joinToString(prefix = "GenerateAuthenticationChallengeRequest{", separator =
        ", ", postfix = "}")
  }

  fun copy(device_info: DeviceInfo? = this.device_info, unknownFields: ByteString =
      this.unknownFields): GenerateAuthenticationChallengeRequest =
      GenerateAuthenticationChallengeRequest(device_info, unknownFields)

  class Builder : Message.Builder<GenerateAuthenticationChallengeRequest, Builder>() {
    @JvmField
    var device_info: DeviceInfo? = null

    fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    override fun build(): GenerateAuthenticationChallengeRequest =
        GenerateAuthenticationChallengeRequest(device_info, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenerateAuthenticationChallengeRequest> =
        object : ProtoAdapter<GenerateAuthenticationChallengeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateAuthenticationChallengeRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.GenerateAuthenticationChallengeRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      override fun encodedSize(value: GenerateAuthenticationChallengeRequest): Int {
        // Adds the tagged length of device_info only when present, so the size matches what encode
        // writes.
        var size = value.unknownFields.size
        if (value.device_info != null) size += DeviceInfo.ADAPTER.encodedSizeWithTag(1,
            value.device_info)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenerateAuthenticationChallengeRequest) {
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GenerateAuthenticationChallengeRequest)
          {
        // The reverse writer fills from the end, so unknownFields go in first to come out after
        // field 1, matching the forward order.
        writer.writeBytes(value.unknownFields)
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      override fun decode(reader: ProtoReader): GenerateAuthenticationChallengeRequest {
        var device_info: DeviceInfo? = null
        // If tag 1 appears more than once, each decode overwrites device_info and the last one
        // wins. Other tags are kept in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateAuthenticationChallengeRequest(
          device_info = device_info,
          unknownFields = unknownFields
        )
      }

      // Redacts device_info through its own adapter and drops all unknown bytes.
      override fun redact(value: GenerateAuthenticationChallengeRequest):
          GenerateAuthenticationChallengeRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
