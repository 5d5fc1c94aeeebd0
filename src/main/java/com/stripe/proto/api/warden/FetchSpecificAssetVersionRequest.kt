/*
 * Defines an immutable proto3 request message holding an asset type, a version code, a package
 * name, a hardware vendor, optional device info and any unrecognised bytes, plus the Wire adapter
 * that converts it to and from the protobuf wire format. Instances come from the constructor,
 * copy, the Builder or the companion build lambda, and newBuilder followed by Builder.build
 * carries every field, unknown bytes included. The adapter writes only fields that differ from
 * their defaults, so on the wire a default value and an absent field are the same. Decoding keeps
 * tags and enum numbers it cannot map as unknown fields, so re-encoding writes them back.
 */
package com.stripe.proto.api.warden

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.DeviceAssetInfo
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.HardwareVendor
import okio.ByteString

/**
 * Each field defaults to the value the adapter treats as absent, so a message built with no
 * arguments encodes to nothing but its unknown fields. device_info is the only nullable field and
 * the only nested message.
 */
class FetchSpecificAssetVersionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceAssetInfo${'$'}AssetType#ADAPTER",
    jsonName = "assetType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val asset_type: DeviceAssetInfo.AssetType = DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "versionCode",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val version_code: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "packageName",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  @JvmField
  val package_name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.model.common.HardwareVendor#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  @JvmField
  val vendor: HardwareVendor = HardwareVendor.INVALID_HARDWARE_VENDOR,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER",
    jsonName = "deviceInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  @JvmField
  val device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FetchSpecificAssetVersionRequest, FetchSpecificAssetVersionRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies every field and the unknown fields into a fresh Builder, so calling build on it
   * unchanged yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.asset_type = asset_type
    builder.version_code = version_code
    builder.package_name = package_name
    builder.vendor = vendor
    builder.device_info = device_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FetchSpecificAssetVersionRequest) return false
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields == other.unknownFields
        && asset_type == other.asset_type
        && version_code == other.version_code
        && package_name == other.package_name
        && vendor == other.vendor
        && device_info == other.device_info
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on each call and gets the same value, since no
    // field can change.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + asset_type.hashCode()
      result = result * 37 + version_code.hashCode()
      result = result * 37 + package_name.hashCode()
      result = result * 37 + vendor.hashCode()
      // A null device_info adds 0 after the final multiply by 37.
      result = result * 37 + (device_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through sanitize before being embedded, device_info is left out when null, and
   * unknown fields are not printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """asset_type=$asset_type"""
    result += """version_code=${sanitize(version_code)}"""
    result += """package_name=${sanitize(package_name)}"""
    result += """vendor=$vendor"""
    if (device_info != null) result += """device_info=$device_info"""
    return result.joinToString(prefix = "FetchSpecificAssetVersionRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, unknown fields included; pass
   * ByteString.EMPTY to drop them.
   */
  fun copy(
    asset_type: DeviceAssetInfo.AssetType = this.asset_type,
    version_code: String = this.version_code,
    package_name: String = this.package_name,
    vendor: HardwareVendor = this.vendor,
    device_info: DeviceInfo? = this.device_info,
    unknownFields: ByteString = this.unknownFields
  ): FetchSpecificAssetVersionRequest = FetchSpecificAssetVersionRequest(asset_type, version_code,
      package_name, vendor, device_info, unknownFields)

  /**
   * Mutable counterpart that starts from the same defaults as the constructor; fields can be
   * assigned directly or through the setters, each of which returns the same Builder for chaining.
   */
  class Builder : Message.Builder<FetchSpecificAssetVersionRequest, Builder>() {
    @JvmField
    var asset_type: DeviceAssetInfo.AssetType = DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID

    @JvmField
    var version_code: String = ""

    @JvmField
    var package_name: String = ""

    @JvmField
    var vendor: HardwareVendor = HardwareVendor.INVALID_HARDWARE_VENDOR

    @JvmField
    var device_info: DeviceInfo? = null

    fun asset_type(asset_type: DeviceAssetInfo.AssetType): Builder = apply {
      this.asset_type = asset_type
    }

    fun version_code(version_code: String): Builder = apply {
      this.version_code = version_code
    }

    fun package_name(package_name: String): Builder = apply {
      this.package_name = package_name
    }

    fun vendor(vendor: HardwareVendor): Builder = apply {
      this.vendor = vendor
    }

    // Passing null clears the device info, which is then not encoded.
    fun device_info(device_info: DeviceInfo?): Builder = apply {
      this.device_info = device_info
    }

    override fun build(): FetchSpecificAssetVersionRequest = FetchSpecificAssetVersionRequest(
        asset_type,
        version_code,
        package_name,
        vendor,
        device_info,
        buildUnknownFields()
    )
  }

  companion object {
    /**
     * Single shared adapter handed to the Message base class; LENGTH_DELIMITED is how this message
     * is framed when nested inside another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<FetchSpecificAssetVersionRequest> = object :
        ProtoAdapter<FetchSpecificAssetVersionRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      FetchSpecificAssetVersionRequest::class,
      "type.googleapis.com/com.stripe.proto.api.warden.FetchSpecificAssetVersionRequest",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/warden_service.proto"
    ) {
      // Adds the tagged size of each non-default field to the raw unknown-field bytes, using the
      // same skip rules as encode so a length prefix matches the bytes that follow. For example, a
      // message with only version_code "12" costs one key byte, one length byte and two data
      // bytes, four in all.
      override fun encodedSize(`value`: FetchSpecificAssetVersionRequest): Int {
        var size = value.unknownFields.size
        // Enum constants are singletons, so this identity check is false only when the field holds
        // the default constant.
        if (value.asset_type !== DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID) {
          size += DeviceAssetInfo.AssetType.ADAPTER.encodedSizeWithTag(1, value.asset_type)
        }
        if (value.version_code != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version_code)
        }
        if (value.package_name != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.package_name)
        }
        if (value.vendor !== HardwareVendor.INVALID_HARDWARE_VENDOR) {
          size += HardwareVendor.ADAPTER.encodedSizeWithTag(4, value.vendor)
        }
        if (value.device_info != null) {
          size += DeviceInfo.ADAPTER.encodedSizeWithTag(5, value.device_info)
        }
        return size
      }

      // Writes fields in ascending tag order and appends the unknown fields last.
      override fun encode(writer: ProtoWriter, `value`: FetchSpecificAssetVersionRequest): Unit {
        if (value.asset_type !== DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID) {
          DeviceAssetInfo.AssetType.ADAPTER.encodeWithTag(writer, 1, value.asset_type)
        }
        if (value.version_code != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version_code)
        }
        if (value.package_name != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name)
        }
        if (value.vendor !== HardwareVendor.INVALID_HARDWARE_VENDOR) {
          HardwareVendor.ADAPTER.encodeWithTag(writer, 4, value.vendor)
        }
        if (value.device_info != null) {
          DeviceInfo.ADAPTER.encodeWithTag(writer, 5, value.device_info)
        }
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so steps run in the opposite order,
      // unknown fields first, and the finished bytes come out in the same order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter,
          `value`: FetchSpecificAssetVersionRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.device_info != null) {
          DeviceInfo.ADAPTER.encodeWithTag(writer, 5, value.device_info)
        }
        if (value.vendor !== HardwareVendor.INVALID_HARDWARE_VENDOR) {
          HardwareVendor.ADAPTER.encodeWithTag(writer, 4, value.vendor)
        }
        if (value.package_name != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name)
        }
        if (value.version_code != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version_code)
        }
        if (value.asset_type !== DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID) {
          DeviceAssetInfo.AssetType.ADAPTER.encodeWithTag(writer, 1, value.asset_type)
        }
      }

      // Every local starts at its default, so a field missing from the input keeps that default. A
      // tag seen more than once overwrites the earlier value, and for device_info this means
      // replacement, not merging.
      override fun decode(reader: ProtoReader): FetchSpecificAssetVersionRequest {
        var asset_type: DeviceAssetInfo.AssetType = DeviceAssetInfo.AssetType.ASSET_TYPE_INVALID
        var version_code: String = ""
        var package_name: String = ""
        var vendor: HardwareVendor = HardwareVendor.INVALID_HARDWARE_VENDOR
        var device_info: DeviceInfo? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once the bounds opened by beginMessage are used up.
          if (tag == -1) break
          // Tags other than 1 to 5 fall to readUnknownField and are kept rather than rejected.
          when (tag) {
            1 -> try {
              asset_type = DeviceAssetInfo.AssetType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> version_code = ProtoAdapter.STRING.decode(reader)
            3 -> package_name = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              vendor = HardwareVendor.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // endMessageAndGetUnknownFields closes the span from beginMessage and returns all bytes
        // recorded as unknown during the loop.
        return FetchSpecificAssetVersionRequest(
          asset_type = asset_type,
          version_code = version_code,
          package_name = package_name,
          vendor = vendor,
          device_info = device_info,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a copy whose device_info is replaced by its own redacted form and whose unknown
      // fields are dropped; the other four fields pass through unchanged.
      override fun redact(`value`: FetchSpecificAssetVersionRequest):
          FetchSpecificAssetVersionRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a fresh Builder and builds the result, so build { version_code =
     * "12" } yields a message with every other field at its default.
     */
    fun build(body: Builder.() -> Unit): FetchSpecificAssetVersionRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
