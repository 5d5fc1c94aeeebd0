/*
 * Carries one proto3 string, device_attestation, as a Wire message, along with any fields it does
 * not recognise, kept as raw bytes. ADAPTER converts it to and from the wire format. The empty
 * string is the default, is never written, and is what decoding starts from when tag 1 is absent.
 * Builder and copy make new instances from the same two values. equals and hashCode use both
 * values, while toString shows only the string.
 */
package com.stripe.proto.api.attestation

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

/**
 * Sent to attest a device.
 */
class AttestDeviceRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceAttestation"
  )
  val device_attestation: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AttestDeviceRequest, AttestDeviceRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Both values are copied so that build() gives back an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_attestation = device_attestation
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AttestDeviceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_attestation != other.device_attestation) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, and 0 means it has not been computed yet. A hash that
   * really comes out as 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_attestation.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The value goes through Wire's sanitize helper before it is placed in the text.
    result += """device_attestation=${sanitize(device_attestation)}"""
    return result.joinToString(prefix = "AttestDeviceRequest{", separator = ", ", postfix = "}")
  }

  fun copy(device_attestation: String = this.device_attestation, unknownFields: ByteString =
      this.unknownFields): AttestDeviceRequest = AttestDeviceRequest(device_attestation,
      unknownFields)

  class Builder : Message.Builder<AttestDeviceRequest, Builder>() {
    @JvmField
    var device_attestation: String = ""

    // Returns the builder so that setter calls can be chained.
    fun device_attestation(device_attestation: String): Builder {
      this.device_attestation = device_attestation
      return this
    }

    override fun build(): AttestDeviceRequest = AttestDeviceRequest(
      device_attestation = device_attestation,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AttestDeviceRequest> = object :
        ProtoAdapter<AttestDeviceRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      AttestDeviceRequest::class,
      "type.googleapis.com/com.stripe.proto.api.attestation.AttestDeviceRequest",
      Syntax.PROTO_3,
      null,
      "proto/src/main/proto/com/stripe/terminal/proto/api/attestation/attestation_service.proto"
    ) {
      // For example, "abc" costs 1 key byte (tag 1, length-delimited), 1 length byte and 3 payload
      // bytes, 5 in all, plus the unknown bytes. An empty string adds nothing.
      override fun encodedSize(`value`: AttestDeviceRequest): Int {
        var size = value.unknownFields.size
        if (value.device_attestation != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_attestation)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AttestDeviceRequest) {
        if (value.device_attestation != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.device_attestation)
        // Unknown fields come after field 1 in the output.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AttestDeviceRequest) {
        // ReverseProtoWriter builds its output back to front, so writing the unknown fields first
        // puts them after field 1, matching the forward encoder's byte order.
        writer.writeBytes(value.unknownFields)
        if (value.device_attestation != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.device_attestation)
      }

      override fun decode(reader: ProtoReader): AttestDeviceRequest {
        var device_attestation: String = ""
        val unknownFields = reader.forEachTag {
          when (it) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> device_attestation = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(it)
          }
        }
        return AttestDeviceRequest(
          device_attestation = device_attestation,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; device_attestation is kept as it is.
      override fun redact(`value`: AttestDeviceRequest): AttestDeviceRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
