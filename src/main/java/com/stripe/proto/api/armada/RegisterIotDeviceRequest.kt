/*
 * A proto3 request with two fields and any unknown ones: device_info (tag 1, a nested DeviceInfo
 * message) and csr (tag 2, a string). Both fields use the proto3 identity rule. A null device_info
 * or an empty csr is never written, and decoding starts from those same defaults, so an absent
 * field reads back as null or "". The adapter's encodedSize and two encode methods must cover the
 * same fields under the same conditions, or the computed size and the written bytes would
 * disagree. newBuilder, copy and the Builder carry all three values, so a message survives being
 * rebuilt. The hash is cached after the first call.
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
import com.stripe.proto.model.common.DeviceInfo
import okio.ByteString

/**
 * The constructor defaults are the identity values that the adapter leaves off the wire.
 */
class RegisterIotDeviceRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    jsonName = "deviceInfo",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val device_info: DeviceInfo? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val csr: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterIotDeviceRequest, RegisterIotDeviceRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.csr = csr
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so requests with the same device_info and csr but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RegisterIotDeviceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    if (csr != other.csr) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field holds 0 until the first computation, so a hash that really is 0
    // is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so swapping two field values
      // changes the result. A null device_info adds 0.
      result = result * 37 + (device_info?.hashCode() ?: 0)
      result = result * 37 + csr.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // device_info is printed only when set, while csr is always printed through sanitize.
    if (device_info != null) result += """device_info=$device_info"""
    result += """csr=${sanitize(csr)}"""
    return result.joinToString(prefix = "RegisterIotDeviceRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    device_info: DeviceInfo? = this.device_info,
    csr: String = this.csr,
    unknownFields: ByteString = this.unknownFields,
  ): RegisterIotDeviceRequest = RegisterIotDeviceRequest(device_info, csr, unknownFields)

  /**
   * The builder starts from the same defaults as the constructor, so Builder().build() equals
   * RegisterIotDeviceRequest().
   */
  public class Builder : Message.Builder<RegisterIotDeviceRequest, Builder>() {
    @JvmField
    public var device_info: DeviceInfo? = null

    @JvmField
    public var csr: String = ""

    public fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    public fun csr(csr: String): Builder {
      this.csr = csr
      return this
    }

    public override fun build(): RegisterIotDeviceRequest = RegisterIotDeviceRequest(
          device_info = device_info,
          csr = csr,
          unknownFields = buildUnknownFields()
        )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RegisterIotDeviceRequest> = object :
        ProtoAdapter<RegisterIotDeviceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RegisterIotDeviceRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.RegisterIotDeviceRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      public override fun encodedSize(`value`: RegisterIotDeviceRequest): Int {
        var size = value.unknownFields.size
        // device_info is passed even when it is null, and a null value adds no bytes.
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        // This uses the same empty-string test as both encode methods, so csr = "" adds nothing to
        // the size.
        if (value.csr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.csr)
        return size
      }

      // Fields are written in tag order, with the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: RegisterIotDeviceRequest): Unit {
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        if (value.csr != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.csr)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RegisterIotDeviceRequest):
          Unit {
        // ReverseProtoWriter builds the output from the end backward. Writing the unknown bytes,
        // then tag 2, then tag 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.csr != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.csr)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      public override fun decode(reader: ProtoReader): RegisterIotDeviceRequest {
        // Fields that never appear keep these defaults, which match the constructor's.
        var device_info: DeviceInfo? = null
        var csr: String = ""
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            // A later tag 2 replaces the earlier value, so the last csr in the input wins.
            2 -> csr = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RegisterIotDeviceRequest(
          device_info = device_info,
          csr = csr,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // device_info is redacted through DeviceInfo's own adapter, csr is kept as it is, and the
      // unknown fields are dropped.
      public override fun redact(`value`: RegisterIotDeviceRequest): RegisterIotDeviceRequest =
          value.copy(
          device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
          unknownFields = okio.ByteString.EMPTY
        )
    }

    private const val serialVersionUID: Long = 0L
  }
}
