/*
 * Immutable proto3 message that asks a terminal to factory reset. It carries optional device and
 * version descriptions, an enforce flag, and any unknown fields read off the wire. Instances come
 * from the constructor, from copy, or from the mutable Builder, whose build() puts its fields and
 * buffered unknown fields into a new message. The companion ADAPTER does all wire work: it sizes,
 * writes (forward or reverse), reads and redacts messages, writing each field only when it differs
 * from the proto3 default. equals and hashCode include unknownFields, so equal known values with
 * different unknown bytes still compare unequal.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Requests the terminal to factory reset.
 */
class RequestFactoryResetRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceInfo",
    schemaIndex = 0,
  )
  @JvmField
  val device_info: DeviceInfo? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.common.VersionInfoPb#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "versionInfo",
    schemaIndex = 1,
  )
  @JvmField
  val version_info: VersionInfoPb? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val enforce: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RequestFactoryResetRequest, RequestFactoryResetRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, unknown fields included, into a fresh Builder, so build() on an untouched
   * builder yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.version_info = version_info
    builder.enforce = enforce
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * A decoded message that kept unrecognised tags never equals one built without them, because
   * unknownFields is compared first.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestFactoryResetRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    if (version_info != other.version_info) return false
    if (enforce != other.enforce) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed; a message
   * whose hash really is 0 is recomputed on each call, with the same result. Fields are folded
   * with multiplier 37 in declaration order, and a null field counts as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_info?.hashCode() ?: 0)
      result = result * 37 + (version_info?.hashCode() ?: 0)
      result = result * 37 + enforce.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Skips null message fields but always prints enforce; a message with only enforce = true prints
   * RequestFactoryResetRequest{enforce=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_info != null) result += """device_info=$device_info"""
    if (version_info != null) result += """version_info=$version_info"""
    result += """enforce=$enforce"""
    return result.joinToString(prefix = "RequestFactoryResetRequest{", separator = ", ", postfix
        = "}")
  }

  /**
   * Any argument left out keeps this message's value, unknown fields included.
   */
  fun copy(
    device_info: DeviceInfo? = this.device_info,
    version_info: VersionInfoPb? = this.version_info,
    enforce: Boolean = this.enforce,
    unknownFields: ByteString = this.unknownFields,
  ): RequestFactoryResetRequest = RequestFactoryResetRequest(device_info, version_info, enforce,
      unknownFields)

  /**
   * Its fields start at the proto3 defaults, so build() with nothing set gives the same values as
   * the no-argument constructor.
   */
  class Builder : Message.Builder<RequestFactoryResetRequest, Builder>() {
    @JvmField
    var device_info: DeviceInfo? = null

    @JvmField
    var version_info: VersionInfoPb? = null

    @JvmField
    var enforce: Boolean = false

    fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    fun version_info(version_info: VersionInfoPb?): Builder {
      this.version_info = version_info
      return this
    }

    fun enforce(enforce: Boolean): Builder {
      this.enforce = enforce
      return this
    }

    // Unknown fields come from buildUnknownFields, which gathers whatever addUnknownFields
    // collected.
    override fun build(): RequestFactoryResetRequest = RequestFactoryResetRequest(
      device_info = device_info,
      version_info = version_info,
      enforce = enforce,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestFactoryResetRequest> = object : ProtoAdapter<RequestFactoryResetRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestFactoryResetRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.RequestFactoryResetRequest", 
      PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // Must match encode byte for byte: unknown fields count in full, and each known field adds
      // its tag and payload size only under the same null or false checks that encode uses. For
      // enforce = true alone with no unknown fields, that is one key byte for tag 3 plus one value
      // byte, 2 in total.
      override fun encodedSize(value: RequestFactoryResetRequest): Int {
        var size = value.unknownFields.size
        if (value.device_info != null) size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        if (value.version_info != null) size += VersionInfoPb.ADAPTER.encodedSizeWithTag(2, value.version_info)
        if (value.enforce != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enforce)
        return size
      }

      // Writes known tags in ascending order and then appends the unknown bytes unchanged, so
      // unrecognised data survives a decode and re-encode.
      override fun encode(writer: ProtoWriter, value: RequestFactoryResetRequest) {
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        if (value.version_info != null) VersionInfoPb.ADAPTER.encodeWithTag(writer, 2, value.version_info)
        if (value.enforce != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enforce)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output back to front, so the steps run opposite to the
      // forward encode to produce the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: RequestFactoryResetRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.enforce != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enforce)
        if (value.version_info != null) VersionInfoPb.ADAPTER.encodeWithTag(writer, 2, value.version_info)
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      // enforce is held as a nullable Boolean while reading and becomes false if tag 3 never
      // appeared. A repeated tag keeps the last value read. Tags other than 1 to 3 go to
      // readUnknownField and end up in the returned unknown-field bytes.
      override fun decode(reader: ProtoReader): RequestFactoryResetRequest {
        var device_info: DeviceInfo? = null
        var version_info: VersionInfoPb? = null
        var enforce: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            2 -> version_info = VersionInfoPb.ADAPTER.decode(reader)
            3 -> enforce = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestFactoryResetRequest(
          device_info = device_info,
          version_info = version_info,
          enforce = enforce ?: false,
          unknownFields = unknownFields
        )
      }

      // Each nested message goes through its own adapter's redact, enforce is kept as is, and all
      // unknown fields are dropped.
      override fun redact(value: RequestFactoryResetRequest): RequestFactoryResetRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        version_info = value.version_info?.let(VersionInfoPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Configures a fresh Builder in the lambda and returns the built message in one expression.
     */
    inline fun build(block: Builder.() -> Unit): RequestFactoryResetRequest = Builder().apply(block).build()
  }
}
