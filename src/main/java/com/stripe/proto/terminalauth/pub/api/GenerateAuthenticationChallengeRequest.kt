/*
 * Defines the protobuf request that carries an optional device description when asking for an
 * authentication challenge, and the Wire adapter that turns it into and out of bytes. The class is
 * immutable: changes go through copy or through Builder, whose build passes the collected unknown
 * fields back into the constructor. ADAPTER sizes, writes, reads and redacts the message, handling
 * field 1 through the DeviceInfo adapter and passing every other tag through as unknown fields so
 * they survive a round trip.
 */
package com.stripe.proto.terminalauth.pub.api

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

public class GenerateAuthenticationChallengeRequest(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    jsonName = "deviceInfo",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GenerateAuthenticationChallengeRequest, GenerateAuthenticationChallengeRequest.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, who use copy instead; it seeds a Builder with the current field
   * and the preserved unknown bytes.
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
    // Unknown fields count toward equality, so two requests with the same device_info but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and zero means not yet computed, so a hash that really
    // comes out as zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknown-field hash of 2 and a device_info hash of 5 give 2 * 37 + 5 = 79,
      // while a null device_info adds 0.
      result = result * 37 + (device_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty request prints as
    // GenerateAuthenticationChallengeRequest{}.
    if (device_info != null) result += """device_info=$device_info"""
    return result.joinToString(prefix = "GenerateAuthenticationChallengeRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(device_info: DeviceInfo? = this.device_info, unknownFields: ByteString =
      this.unknownFields): GenerateAuthenticationChallengeRequest =
      GenerateAuthenticationChallengeRequest(device_info, unknownFields)

  public class Builder : Message.Builder<GenerateAuthenticationChallengeRequest, Builder>() {
    @JvmField
    public var device_info: DeviceInfo? = null

    public fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    // buildUnknownFields gathers whatever addUnknownFields collected, which is how bytes from
    // newBuilder carry over.
    override fun build(): GenerateAuthenticationChallengeRequest =
        GenerateAuthenticationChallengeRequest(device_info, buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GenerateAuthenticationChallengeRequest> = object :
        ProtoAdapter<GenerateAuthenticationChallengeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenerateAuthenticationChallengeRequest::class, 
      "type.googleapis.com/com.stripe.terminalauth.pub.api.GenerateAuthenticationChallengeRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminalauth/pub/api/authentication_service.proto"
    ) {
      override fun encodedSize(`value`: GenerateAuthenticationChallengeRequest): Int {
        var size = value.unknownFields.size
        // Must match what encode writes; a null device_info adds nothing because a null field is
        // not written with its tag.
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GenerateAuthenticationChallengeRequest) {
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: GenerateAuthenticationChallengeRequest) {
        // The reverse writer emits from the end backward, so writing unknown bytes first still
        // puts them after field 1 in the output, as the forward encode does.
        writer.writeBytes(value.unknownFields)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      override fun decode(reader: ProtoReader): GenerateAuthenticationChallengeRequest {
        var device_info: DeviceInfo? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode replaces the previous value, so the
            // last one is kept.
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenerateAuthenticationChallengeRequest(
          device_info = device_info,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and delegates the nested device data to DeviceInfo's own
      // redact rules.
      override fun redact(`value`: GenerateAuthenticationChallengeRequest):
          GenerateAuthenticationChallengeRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
