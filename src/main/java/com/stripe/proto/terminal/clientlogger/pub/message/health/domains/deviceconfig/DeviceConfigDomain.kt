/*
 * Holds one optional oneof field, splash at tag 1, as an immutable Wire protobuf message, and
 * carries any unrecognized wire bytes along in unknownFields so they survive a decode and
 * re-encode. Instances come from the constructor, from copy, or from a Builder that newBuilder
 * seeds with the current values. The companion ADAPTER turns instances into bytes and back, and it
 * also produces redacted copies. hashCode is computed lazily and cached.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.deviceconfig

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class DeviceConfigDomain(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.deviceconfig.SplashScope#ADAPTER",
    oneofName = "scope",
  )
  public val splash: SplashScope? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceConfigDomain, DeviceConfigDomain.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.splash = splash
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceConfigDomain) return false
    // Unknown fields take part in equality, so two messages with the same splash but different
    // preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (splash != other.splash) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cache uses zero to mean "not yet computed", so a hash that really comes out as zero is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (splash?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // When splash is null it is left out, and the result is just "DeviceConfigDomain{}".
    if (splash != null) result += """splash=$splash"""
    return result.joinToString(prefix = "DeviceConfigDomain{", separator = ", ", postfix = "}")
  }

  public fun copy(splash: SplashScope? = this.splash, unknownFields: ByteString = this.unknownFields):
      DeviceConfigDomain = DeviceConfigDomain(splash, unknownFields)

  public class Builder : Message.Builder<DeviceConfigDomain, Builder>() {
    @JvmField
    public var splash: SplashScope? = null

    public fun splash(splash: SplashScope?): Builder {
      this.splash = splash
      return this
    }

    // buildUnknownFields returns the bytes that newBuilder passed to addUnknownFields, so a round
    // trip through the builder keeps them.
    public override fun build(): DeviceConfigDomain = DeviceConfigDomain(splash, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceConfigDomain> = object :
        ProtoAdapter<DeviceConfigDomain>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceConfigDomain::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.deviceconfig.DeviceConfigDomain",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/deviceconfig/deviceconfig_health.proto"
    ) {
      public override fun encodedSize(value: DeviceConfigDomain): Int {
        var size = value.unknownFields.size
        // When splash is null, encodedSizeWithTag adds nothing, so an empty message costs only its
        // unknown bytes.
        size += SplashScope.ADAPTER.encodedSizeWithTag(1, value.splash)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: DeviceConfigDomain) {
        SplashScope.ADAPTER.encodeWithTag(writer, 1, value.splash)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from back to front, so the unknown bytes are written
      // first here to land after tag 1, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: DeviceConfigDomain) {
        writer.writeBytes(value.unknownFields)
        SplashScope.ADAPTER.encodeWithTag(writer, 1, value.splash)
      }

      public override fun decode(reader: ProtoReader): DeviceConfigDomain {
        var splash: SplashScope? = null
        // If tag 1 appears more than once, the last value wins; any other tag is kept as raw bytes
        // in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> splash = SplashScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceConfigDomain(
          splash = splash,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into splash and drops the unknown bytes, because their contents cannot
      // be inspected.
      public override fun redact(value: DeviceConfigDomain): DeviceConfigDomain = value.copy(
        splash = value.splash?.let(SplashScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
