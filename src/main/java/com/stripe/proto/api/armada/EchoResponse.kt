/*
 * Holds a protobuf message with a device state and the last used registration code, plus
 * unrecognized wire bytes, and converts it to and from the proto3 wire format. Decoding reads each
 * tag into local variables and then builds an immutable EchoResponse. Encoding writes only the
 * fields that differ from their defaults, followed by the saved unknown bytes. The Builder and
 * copy() let callers change fields without mutating an existing instance.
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
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.DeviceState
import okio.ByteString

/**
 * An Echo response.
 */
class EchoResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceState"
  )
  @JvmField
  val device_state: DeviceState = DeviceState.NOT_REGISTERED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lastUsedRegistrationCode"
  )
  @JvmField
  val last_used_registration_code: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EchoResponse, EchoResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the known fields and the unknown bytes, so calling build() on an untouched builder
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_state = device_state
    builder.last_used_registration_code = last_used_registration_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same known values but different
   * unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EchoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (device_state != other.device_state) return false
    if (last_used_registration_code != other.last_used_registration_code) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
   * hash that really comes out to 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_state.hashCode()
      result = result * 37 + last_used_registration_code.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_state=$device_state"""
    // The string goes through sanitize, while the enum is printed through its own toString.
    result += """last_used_registration_code=${sanitize(last_used_registration_code)}"""
    return result.joinToString(prefix = "EchoResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    device_state: DeviceState = this.device_state,
    last_used_registration_code: String = this.last_used_registration_code,
    unknownFields: ByteString = this.unknownFields
  ): EchoResponse = EchoResponse(device_state, last_used_registration_code, unknownFields)

  class Builder : Message.Builder<EchoResponse, Builder>() {
    @JvmField
    var device_state: DeviceState = DeviceState.NOT_REGISTERED

    @JvmField
    var last_used_registration_code: String = ""

    fun device_state(device_state: DeviceState): Builder {
      this.device_state = device_state
      return this
    }

    fun last_used_registration_code(last_used_registration_code: String): Builder {
      this.last_used_registration_code = last_used_registration_code
      return this
    }

    // buildUnknownFields() gathers whatever bytes were added to the builder, such as those from
    // newBuilder().
    public override fun build(): EchoResponse = EchoResponse(
      device_state,
      last_used_registration_code,
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EchoResponse> = object : ProtoAdapter<EchoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EchoResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.EchoResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size must agree with what encode writes, so default values add nothing here. For
      // example, a message with NOT_REGISTERED, an empty code and no unknown fields has size 0.
      override fun encodedSize(value: EchoResponse): Int {
        var size = value.unknownFields.size
        if (value.device_state != DeviceState.NOT_REGISTERED) size +=
            DeviceState.ADAPTER.encodedSizeWithTag(1, value.device_state)
        if (value.last_used_registration_code != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_used_registration_code)
        return size
      }

      // Known fields are written in tag order, and the unknown bytes are appended after them.
      override fun encode(writer: ProtoWriter, value: EchoResponse) {
        if (value.device_state != DeviceState.NOT_REGISTERED) DeviceState.ADAPTER.encodeWithTag(
            writer, 1, value.device_state)
        if (value.last_used_registration_code != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_used_registration_code)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from back to front, so these steps are listed in the
      // opposite order of the forward encode. The bytes it produces match the other encode method.
      override fun encode(writer: ReverseProtoWriter, value: EchoResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.last_used_registration_code != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_used_registration_code)
        if (value.device_state != DeviceState.NOT_REGISTERED) DeviceState.ADAPTER.encodeWithTag(
            writer, 1, value.device_state)
      }

      override fun decode(reader: ProtoReader): EchoResponse {
        var device_state: DeviceState = DeviceState.NOT_REGISTERED
        var last_used_registration_code: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number that DeviceState does not define raises EnumConstantNotFoundException. Its
            // raw value is kept as an unknown varint field, and device_state keeps its earlier
            // value, either the default or a value decoded from a previous tag 1.
            1 -> try {
              device_state = DeviceState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, each occurrence overwrites the last, so the final
            // one wins.
            2 -> last_used_registration_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EchoResponse(
          device_state = device_state,
          last_used_registration_code = last_used_registration_code,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes. Both known fields, including the registration
      // code, are kept as they are.
      override fun redact(value: EchoResponse): EchoResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
