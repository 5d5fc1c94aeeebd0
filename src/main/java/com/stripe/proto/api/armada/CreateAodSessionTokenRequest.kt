/*
 * Defines an immutable proto3 request message, built on the Wire library, that carries the
 * caller's device info, a connection token, a flag asking for an offline session token, and the
 * POS device and version info. Changes go through newBuilder() and then build(), or through
 * copy(), and each of these produces a new instance. The companion ADAPTER measures, encodes
 * (forward and reverse), decodes and redacts the message. The token and flag are left off the wire
 * while they hold their defaults. Tags it does not recognise survive a decode and encode round
 * trip through unknownFields.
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
import com.stripe.proto.model.common.VersionInfoPb
import okio.ByteString

public class CreateAodSessionTokenRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo",
    schemaIndex = 0,
  )
  @JvmField
  public val device_info: DeviceInfo? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    jsonName = "connectionToken",
    schemaIndex = 1,
  )
  @JvmField
  public val connection_token: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "generateOfflineSessionToken",
    schemaIndex = 2,
  )
  @JvmField
  public val generate_offline_session_token: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "posDeviceInfo",
    schemaIndex = 3,
  )
  @JvmField
  public val pos_device_info: DeviceInfo? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.model.common.VersionInfoPb#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "posVersionInfo",
    schemaIndex = 4,
  )
  @JvmField
  public val pos_version_info: VersionInfoPb? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateAodSessionTokenRequest, CreateAodSessionTokenRequest.Builder>(ADAPTER,
    unknownFields) {
  // Unknown fields are copied into the builder as well, so building from this builder without
  // changes gives a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.connection_token = connection_token
    builder.generate_offline_session_token = generate_offline_session_token
    builder.pos_device_info = pos_device_info
    builder.pos_version_info = pos_version_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // unknownFields takes part in equality, so two messages with identical known fields but
  // different unrecognised bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateAodSessionTokenRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    if (connection_token != other.connection_token) return false
    if (generate_offline_session_token != other.generate_offline_session_token) return false
    if (pos_device_info != other.pos_device_info) return false
    if (pos_version_info != other.pos_version_info) return false
    return true
  }

  // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
  // message whose hash really is 0 recomputes it on every call.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in with multiplier 37, and a null nested message counts as 0.
      result = result * 37 + (device_info?.hashCode() ?: 0)
      result = result * 37 + connection_token.hashCode()
      result = result * 37 + generate_offline_session_token.hashCode()
      result = result * 37 + (pos_device_info?.hashCode() ?: 0)
      result = result * 37 + (pos_version_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Null nested messages are left out, the boolean always appears even when false, and the token's
  // value is never printed.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_info != null) result += """device_info=$device_info"""
    result += """connection_token=██"""
    result += """generate_offline_session_token=$generate_offline_session_token"""
    if (pos_device_info != null) result += """pos_device_info=$pos_device_info"""
    if (pos_version_info != null) result += """pos_version_info=$pos_version_info"""
    return result.joinToString(prefix = "CreateAodSessionTokenRequest{", separator = ", ", postfix =
        "}")
  }

  // Any argument not passed keeps the current value, including unknownFields.
  public fun copy(
    device_info: DeviceInfo? = this.device_info,
    connection_token: String = this.connection_token,
    generate_offline_session_token: Boolean = this.generate_offline_session_token,
    pos_device_info: DeviceInfo? = this.pos_device_info,
    pos_version_info: VersionInfoPb? = this.pos_version_info,
    unknownFields: ByteString = this.unknownFields,
  ): CreateAodSessionTokenRequest = CreateAodSessionTokenRequest(device_info, connection_token,
      generate_offline_session_token, pos_device_info, pos_version_info, unknownFields)

  // Builder fields start at the same defaults as the constructor, so a bare Builder().build()
  // equals CreateAodSessionTokenRequest().
  public class Builder :
      Message.Builder<CreateAodSessionTokenRequest, Builder>() {
    @JvmField
    public var device_info: DeviceInfo? = null

    @JvmField
    public var connection_token: String = ""

    @JvmField
    public var generate_offline_session_token: Boolean = false

    @JvmField
    public var pos_device_info: DeviceInfo? = null

    @JvmField
    public var pos_version_info: VersionInfoPb? = null

    // Each setter assigns the field and returns the same builder so calls can be chained.
    public fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    public fun connection_token(connection_token: String): Builder {
      this.connection_token = connection_token
      return this
    }

    public fun generate_offline_session_token(generate_offline_session_token: Boolean): Builder {
      this.generate_offline_session_token = generate_offline_session_token
      return this
    }

    public fun pos_device_info(pos_device_info: DeviceInfo?): Builder {
      this.pos_device_info = pos_device_info
      return this
    }

    public fun pos_version_info(pos_version_info: VersionInfoPb?): Builder {
      this.pos_version_info = pos_version_info
      return this
    }

    // buildUnknownFields() gathers whatever was added through addUnknownFields, such as the bytes
    // copied by newBuilder().
    public override fun build(): CreateAodSessionTokenRequest = CreateAodSessionTokenRequest(
        device_info = device_info,
        connection_token = connection_token,
        generate_offline_session_token = generate_offline_session_token,
        pos_device_info = pos_device_info,
        pos_version_info = pos_version_info,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * The adapter uses length-delimited encoding so the message can be embedded as a field of
     * another message, and the type URL identifies it when it is packed into an Any.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateAodSessionTokenRequest> = object :
        ProtoAdapter<CreateAodSessionTokenRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateAodSessionTokenRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.CreateAodSessionTokenRequest", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // The size must match exactly what encode writes, so it applies the same skip conditions.
      // For example, an empty token adds 0 bytes, and a true flag adds 2 bytes: one key byte for
      // tag 3 and one varint byte for the value.
      public override fun encodedSize(value: CreateAodSessionTokenRequest): Int {
        var size = value.unknownFields.size
        // For nested messages encodedSizeWithTag returns 0 when the value is null, so no explicit
        // null check is needed here.
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        if (value.connection_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.connection_token)
        if (value.generate_offline_session_token) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(3, value.generate_offline_session_token)
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(4, value.pos_device_info)
        size += VersionInfoPb.ADAPTER.encodedSizeWithTag(5, value.pos_version_info)
        return size
      }

      // Fields are written in ascending tag order, followed by the preserved unknown bytes.
      public override fun encode(writer: ProtoWriter, value: CreateAodSessionTokenRequest): Unit {
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        if (value.connection_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.connection_token)
        if (value.generate_offline_session_token) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.generate_offline_session_token)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 4, value.pos_device_info)
        VersionInfoPb.ADAPTER.encodeWithTag(writer, 5, value.pos_version_info)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so these steps run in exactly the
      // reverse order of the forward encoder to produce the same byte sequence.
      public override fun encode(writer: ReverseProtoWriter, value: CreateAodSessionTokenRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
        VersionInfoPb.ADAPTER.encodeWithTag(writer, 5, value.pos_version_info)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 4, value.pos_device_info)
        if (value.generate_offline_session_token) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.generate_offline_session_token)
        if (value.connection_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.connection_token)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      // Locals start at the defaults, so any tag missing from the input decodes to the same value
      // the constructor would give it.
      public override fun decode(reader: ProtoReader): CreateAodSessionTokenRequest {
        var device_info: DeviceInfo? = null
        var connection_token: String = ""
        var generate_offline_session_token: Boolean = false
        var pos_device_info: DeviceInfo? = null
        var pos_version_info: VersionInfoPb? = null
        // forEachTag runs the lambda once per field read and returns the raw bytes of the fields
        // passed to readUnknownField. If a tag appears twice, the later value replaces the earlier
        // one, and for nested messages this replaces rather than merges.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            2 -> connection_token = ProtoAdapter.STRING.decode(reader)
            3 -> generate_offline_session_token = ProtoAdapter.BOOL.decode(reader)
            4 -> pos_device_info = DeviceInfo.ADAPTER.decode(reader)
            5 -> pos_version_info = VersionInfoPb.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateAodSessionTokenRequest(
          device_info = device_info,
          connection_token = connection_token,
          generate_offline_session_token = generate_offline_session_token,
          pos_device_info = pos_device_info,
          pos_version_info = pos_version_info,
          unknownFields = unknownFields
        )
      }

      // Redaction blanks the token to an empty string, redacts each nested message through its own
      // adapter, and drops unknown fields, whose contents cannot be inspected. The boolean flag is
      // kept as it is.
      public override fun redact(value: CreateAodSessionTokenRequest): CreateAodSessionTokenRequest
          = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        connection_token = "",
        pos_device_info = value.pos_device_info?.let(DeviceInfo.ADAPTER::redact),
        pos_version_info = value.pos_version_info?.let(VersionInfoPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the body against a fresh Builder and then builds it, so any field the body does not set
     * keeps its default.
     */
    public inline fun build(body: Builder.() -> Unit): CreateAodSessionTokenRequest =
        Builder().apply(body).build()
  }
}
