/*
 * Models a proto3 message that describes a device as an immutable Kotlin value, together with a
 * mutable Builder and a Wire ProtoAdapter. The fields are a device class enum, an identifier, an
 * address, several host and firmware version strings, a connectivity source enum, and nested
 * hardware, application and location messages. Every way of making an instance (the constructor,
 * copy, the Builder and the companion build block) ends in the same primary constructor. ADAPTER
 * skips each string or enum field that holds its default, and decoding fills locals tag by tag
 * before building one instance. Bytes for tags the class does not know are kept in unknownFields,
 * so a decode followed by an encode keeps them; redact is the one path that drops them.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.InternetConnectionSource
import okio.ByteString

/**
 * Declaration order, tag and schemaIndex differ: app_model has tag 7 but sits fourth with
 * schemaIndex 3, and tags 16 to 18 are absent, so a new field needs a fresh tag and must not reuse
 * one of these. OMIT_IDENTITY means a field holding its default (INVALID, UNKNOWN, an empty string
 * or null) is left out of the encoded bytes. A receiver cannot tell such a field apart from one
 * that was never set. unknownFields holds raw bytes for tags not listed here.
 */
class ApiDeviceInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo${'$'}DeviceClass#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceClass",
    schemaIndex = 0,
  )
  @JvmField
  val device_class: DeviceInfo.DeviceClass = DeviceInfo.DeviceClass.INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceUuid",
    schemaIndex = 1,
  )
  @JvmField
  val device_uuid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.api.rest.ApiHardwareModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hardwareModel",
    schemaIndex = 2,
  )
  @JvmField
  val hardware_model: ApiHardwareModel? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.stripe.proto.api.rest.ApiApplicationModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appModel",
    schemaIndex = 3,
  )
  @JvmField
  val app_model: ApiApplicationModel? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceIp",
    schemaIndex = 4,
  )
  @JvmField
  val device_ip: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hostHwVersion",
    schemaIndex = 5,
  )
  @JvmField
  val host_hw_version: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hostOsVersion",
    schemaIndex = 6,
  )
  @JvmField
  val host_os_version: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  val hostname: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.stripe.proto.model.common.InternetConnectionSource#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "connectivitySource",
    schemaIndex = 8,
  )
  @JvmField
  val connectivity_source: InternetConnectionSource = InternetConnectionSource.UNKNOWN,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bbposFirmware",
    schemaIndex = 9,
  )
  @JvmField
  val bbpos_firmware: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bbposBaseConfig",
    schemaIndex = 10,
  )
  @JvmField
  val bbpos_base_config: String = "",
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bbposKeyProfile",
    schemaIndex = 11,
  )
  @JvmField
  val bbpos_key_profile: String = "",
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bbposRom",
    schemaIndex = 12,
  )
  @JvmField
  val bbpos_rom: String = "",
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "stripeConfigHash",
    schemaIndex = 13,
  )
  @JvmField
  val stripe_config_hash: String = "",
  @field:WireField(
    tag = 15,
    adapter = "com.stripe.proto.api.rest.ApiLocation#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  @JvmField
  val location: ApiLocation? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "romVersion",
    schemaIndex = 15,
  )
  @JvmField
  val rom_version: String = "",
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "baseConfigVersion",
    schemaIndex = 16,
  )
  @JvmField
  val base_config_version: String = "",
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hardwareVariant",
    schemaIndex = 17,
  )
  @JvmField
  val hardware_variant: String = "",
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "firmwareVersion",
    schemaIndex = 18,
  )
  @JvmField
  val firmware_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiDeviceInfo, ApiDeviceInfo.Builder>(ADAPTER, unknownFields) {
  // Assigns every property and the unknown bytes to a fresh Builder, so calling build() on it
  // unchanged gives a message equal to this one. Nested messages are assigned by reference; this
  // is sound because messages are immutable. A field added to the class must also be added here,
  // or newBuilder().build() would silently reset it to its default.
  public override fun newBuilder(): Builder = Builder().also {
    it.device_class = device_class
    it.device_uuid = device_uuid
    it.hardware_model = hardware_model
    it.app_model = app_model
    it.device_ip = device_ip
    it.host_hw_version = host_hw_version
    it.host_os_version = host_os_version
    it.hostname = hostname
    it.connectivity_source = connectivity_source
    it.bbpos_firmware = bbpos_firmware
    it.bbpos_base_config = bbpos_base_config
    it.bbpos_key_profile = bbpos_key_profile
    it.bbpos_rom = bbpos_rom
    it.stripe_config_hash = stripe_config_hash
    it.location = location
    it.rom_version = rom_version
    it.base_config_version = base_config_version
    it.hardware_variant = hardware_variant
    it.firmware_version = firmware_version
    // Without this line the builder would start with no unknown bytes, and a rebuilt message would
    // lose tags that were decoded but not recognised.
    it.addUnknownFields(unknownFields)
  }

  // Compares unknownFields first, then each property in declaration order. Two messages with the
  // same known fields but different unrecognised bytes are therefore not equal. Nested messages
  // are compared with their own equals, and two nulls compare equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiDeviceInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (device_class != other.device_class) return false
    if (device_uuid != other.device_uuid) return false
    if (hardware_model != other.hardware_model) return false
    if (app_model != other.app_model) return false
    if (device_ip != other.device_ip) return false
    if (host_hw_version != other.host_hw_version) return false
    if (host_os_version != other.host_os_version) return false
    if (hostname != other.hostname) return false
    if (connectivity_source != other.connectivity_source) return false
    if (bbpos_firmware != other.bbpos_firmware) return false
    if (bbpos_base_config != other.bbpos_base_config) return false
    if (bbpos_key_profile != other.bbpos_key_profile) return false
    if (bbpos_rom != other.bbpos_rom) return false
    if (stripe_config_hash != other.stripe_config_hash) return false
    if (location != other.location) return false
    if (rom_version != other.rom_version) return false
    if (base_config_version != other.base_config_version) return false
    if (hardware_variant != other.hardware_variant) return false
    if (firmware_version != other.firmware_version) return false
    return true
  }

  // The hashCode property inherited from Message caches the result. Zero means not computed yet,
  // so a message whose real hash is 0 recomputes it on every call. The value folds in each part
  // with a multiplier of 37, using wrapping Int arithmetic. With unknown-field hash u and parts a
  // and b, the result starts as (u*37 + a)*37 + b. A null nested message adds 0.
  public override fun hashCode(): Int {
    var result = hashCode
    // Skipping the fold when result is non-zero is only correct because the message is immutable;
    // a mutable field would make the cached value go stale.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_class.hashCode()
      result = result * 37 + device_uuid.hashCode()
      result = result * 37 + (hardware_model?.hashCode() ?: 0)
      result = result * 37 + (app_model?.hashCode() ?: 0)
      result = result * 37 + device_ip.hashCode()
      result = result * 37 + host_hw_version.hashCode()
      result = result * 37 + host_os_version.hashCode()
      result = result * 37 + hostname.hashCode()
      result = result * 37 + connectivity_source.hashCode()
      result = result * 37 + bbpos_firmware.hashCode()
      result = result * 37 + bbpos_base_config.hashCode()
      result = result * 37 + bbpos_key_profile.hashCode()
      result = result * 37 + bbpos_rom.hashCode()
      result = result * 37 + stripe_config_hash.hashCode()
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + rom_version.hashCode()
      result = result * 37 + base_config_version.hashCode()
      result = result * 37 + hardware_variant.hashCode()
      result = result * 37 + firmware_version.hashCode()
      hashCode = result
    }
    return result
  }

  // Every string and enum is listed even when it holds its default, but nested messages appear
  // only when non-null. Strings pass through Wire's sanitize helper and the rest use their own
  // toString. The parts are joined inside ApiDeviceInfo{...} with ", ".
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_class=$device_class"""
    result += """device_uuid=${sanitize(device_uuid)}"""
    // A null hardware_model is left out rather than printed as null, so the number of entries in
    // the output varies from message to message.
    if (hardware_model != null) result += """hardware_model=$hardware_model"""
    if (app_model != null) result += """app_model=$app_model"""
    result += """device_ip=${sanitize(device_ip)}"""
    result += """host_hw_version=${sanitize(host_hw_version)}"""
    result += """host_os_version=${sanitize(host_os_version)}"""
    result += """hostname=${sanitize(hostname)}"""
    result += """connectivity_source=$connectivity_source"""
    result += """bbpos_firmware=${sanitize(bbpos_firmware)}"""
    result += """bbpos_base_config=${sanitize(bbpos_base_config)}"""
    result += """bbpos_key_profile=${sanitize(bbpos_key_profile)}"""
    result += """bbpos_rom=${sanitize(bbpos_rom)}"""
    result += """stripe_config_hash=${sanitize(stripe_config_hash)}"""
    if (location != null) result += """location=$location"""
    result += """rom_version=${sanitize(rom_version)}"""
    result += """base_config_version=${sanitize(base_config_version)}"""
    result += """hardware_variant=${sanitize(hardware_variant)}"""
    result += """firmware_version=${sanitize(firmware_version)}"""
    return result.joinToString(prefix = "ApiDeviceInfo{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so a call can name only the fields it changes,
  // as in copy(hostname = "x"). unknownFields is carried over unless it is passed explicitly, and
  // redact relies on that parameter to clear it.
  public fun copy(
    device_class: DeviceInfo.DeviceClass = this.device_class,
    device_uuid: String = this.device_uuid,
    hardware_model: ApiHardwareModel? = this.hardware_model,
    app_model: ApiApplicationModel? = this.app_model,
    device_ip: String = this.device_ip,
    host_hw_version: String = this.host_hw_version,
    host_os_version: String = this.host_os_version,
    hostname: String = this.hostname,
    connectivity_source: InternetConnectionSource = this.connectivity_source,
    bbpos_firmware: String = this.bbpos_firmware,
    bbpos_base_config: String = this.bbpos_base_config,
    bbpos_key_profile: String = this.bbpos_key_profile,
    bbpos_rom: String = this.bbpos_rom,
    stripe_config_hash: String = this.stripe_config_hash,
    location: ApiLocation? = this.location,
    rom_version: String = this.rom_version,
    base_config_version: String = this.base_config_version,
    hardware_variant: String = this.hardware_variant,
    firmware_version: String = this.firmware_version,
    unknownFields: ByteString = this.unknownFields,
  ): ApiDeviceInfo = ApiDeviceInfo(device_class, device_uuid, hardware_model, app_model, device_ip,
      host_hw_version, host_os_version, hostname, connectivity_source, bbpos_firmware,
      bbpos_base_config, bbpos_key_profile, bbpos_rom, stripe_config_hash, location, rom_version,
      base_config_version, hardware_variant, firmware_version, unknownFields)

  // Mutable counterpart of the message. Each var starts at the same default as the constructor
  // parameter, so a Builder that is never changed builds a message whose encoding is empty. The
  // setters assign without validation, and nothing stops one builder from being used for several
  // build() calls.
  public class Builder : Message.Builder<ApiDeviceInfo, Builder>() {
    // Starts at INVALID, the value the adapter treats as unset and never writes.
    @JvmField
    public var device_class: DeviceInfo.DeviceClass = DeviceInfo.DeviceClass.INVALID

    @JvmField
    public var device_uuid: String = ""

    @JvmField
    public var hardware_model: ApiHardwareModel? = null

    @JvmField
    public var app_model: ApiApplicationModel? = null

    @JvmField
    public var device_ip: String = ""

    @JvmField
    public var host_hw_version: String = ""

    @JvmField
    public var host_os_version: String = ""

    @JvmField
    public var hostname: String = ""

    @JvmField
    public var connectivity_source: InternetConnectionSource = InternetConnectionSource.UNKNOWN

    @JvmField
    public var bbpos_firmware: String = ""

    @JvmField
    public var bbpos_base_config: String = ""

    @JvmField
    public var bbpos_key_profile: String = ""

    @JvmField
    public var bbpos_rom: String = ""

    @JvmField
    public var stripe_config_hash: String = ""

    @JvmField
    public var location: ApiLocation? = null

    @JvmField
    public var rom_version: String = ""

    @JvmField
    public var base_config_version: String = ""

    @JvmField
    public var hardware_variant: String = ""

    @JvmField
    public var firmware_version: String = ""

    // Each fluent setter assigns its field and returns this same builder through apply, so calls
    // can be chained; every setter in this class follows this pattern.
    public fun device_class(device_class: DeviceInfo.DeviceClass): Builder = apply {
      this.device_class = device_class
    }

    public fun device_uuid(device_uuid: String): Builder = apply {
      this.device_uuid = device_uuid
    }

    // Passing null clears the nested message, so it is left out when encoding.
    public fun hardware_model(hardware_model: ApiHardwareModel?): Builder = apply {
      this.hardware_model = hardware_model
    }

    public fun app_model(app_model: ApiApplicationModel?): Builder = apply {
      this.app_model = app_model
    }

    public fun device_ip(device_ip: String): Builder = apply {
      this.device_ip = device_ip
    }

    public fun host_hw_version(host_hw_version: String): Builder = apply {
      this.host_hw_version = host_hw_version
    }

    public fun host_os_version(host_os_version: String): Builder = apply {
      this.host_os_version = host_os_version
    }

    public fun hostname(hostname: String): Builder = apply {
      this.hostname = hostname
    }

    // Setting UNKNOWN here has the same effect on the wire as never setting the field, because the
    // adapter skips that value.
    public fun connectivity_source(connectivity_source: InternetConnectionSource): Builder =
        apply {
      this.connectivity_source = connectivity_source
    }

    public fun bbpos_firmware(bbpos_firmware: String): Builder = apply {
      this.bbpos_firmware = bbpos_firmware
    }

    public fun bbpos_base_config(bbpos_base_config: String): Builder = apply {
      this.bbpos_base_config = bbpos_base_config
    }

    public fun bbpos_key_profile(bbpos_key_profile: String): Builder = apply {
      this.bbpos_key_profile = bbpos_key_profile
    }

    public fun bbpos_rom(bbpos_rom: String): Builder = apply {
      this.bbpos_rom = bbpos_rom
    }

    public fun stripe_config_hash(stripe_config_hash: String): Builder = apply {
      this.stripe_config_hash = stripe_config_hash
    }

    public fun location(location: ApiLocation?): Builder = apply {
      this.location = location
    }

    public fun rom_version(rom_version: String): Builder = apply {
      this.rom_version = rom_version
    }

    public fun base_config_version(base_config_version: String): Builder = apply {
      this.base_config_version = base_config_version
    }

    public fun hardware_variant(hardware_variant: String): Builder = apply {
      this.hardware_variant = hardware_variant
    }

    public fun firmware_version(firmware_version: String): Builder = apply {
      this.firmware_version = firmware_version
    }

    // Passes the builder's current values to the constructor by name. buildUnknownFields() returns
    // the bytes gathered through addUnknownFields, for example those copied in by newBuilder.
    public override fun build(): ApiDeviceInfo = ApiDeviceInfo(
      device_class = device_class,
      device_uuid = device_uuid,
      hardware_model = hardware_model,
      app_model = app_model,
      device_ip = device_ip,
      host_hw_version = host_hw_version,
      host_os_version = host_os_version,
      hostname = hostname,
      connectivity_source = connectivity_source,
      bbpos_firmware = bbpos_firmware,
      bbpos_base_config = bbpos_base_config,
      bbpos_key_profile = bbpos_key_profile,
      bbpos_rom = bbpos_rom,
      stripe_config_hash = stripe_config_hash,
      location = location,
      rom_version = rom_version,
      base_config_version = base_config_version,
      hardware_variant = hardware_variant,
      firmware_version = firmware_version,
      unknownFields = buildUnknownFields()
    )
  }

  // Holds the adapter that does all wire encoding and decoding for this type, plus helpers for
  // building an instance.
  public companion object {
    /**
     * Uses LENGTH_DELIMITED, as every embedded message does. The type URL names this message when
     * it is packed into a protobuf Any, and PROTO_3 selects proto3 rules. The null identity
     * argument means a message has no default instance; the final string records the .proto source
     * that declares it.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiDeviceInfo> = object :
        ProtoAdapter<ApiDeviceInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiDeviceInfo::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiDeviceInfo", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // Must count exactly the bytes that encode writes, because an enclosing message uses this
      // number as the length prefix. Each string adds key, length and data bytes. For example,
      // hostname "abc" at tag 8 has key (8<<3)|2 = 66, which fits in one byte, so it adds 1+1+3 =
      // 5 bytes. firmware_version "1.0" at tag 22 has key 178, which needs two varint bytes, so it
      // adds 2+1+3 = 6 bytes.
      public override fun encodedSize(`value`: ApiDeviceInfo): Int {
        // Starts from the size of the unknown bytes, because both encode methods also write them
        // out.
        var size = value.unknownFields.size
        if (value.device_class != DeviceInfo.DeviceClass.INVALID) size +=
            DeviceInfo.DeviceClass.ADAPTER.encodedSizeWithTag(1, value.device_class)
        if (value.device_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.device_uuid)
        // No null check here: Wire's encodedSizeWithTag returns 0 for a null value, which matches
        // encodeWithTag writing nothing for null.
        size += ApiHardwareModel.ADAPTER.encodedSizeWithTag(3, value.hardware_model)
        size += ApiApplicationModel.ADAPTER.encodedSizeWithTag(7, value.app_model)
        if (value.device_ip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.device_ip)
        if (value.host_hw_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.host_hw_version)
        if (value.host_os_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.host_os_version)
        if (value.hostname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.hostname)
        // An enum holding UNKNOWN adds nothing, which matches the same guard in both encode
        // methods.
        if (value.connectivity_source != InternetConnectionSource.UNKNOWN)
            size += InternetConnectionSource.ADAPTER.encodedSizeWithTag(9,
            value.connectivity_source)
        if (value.bbpos_firmware != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.bbpos_firmware)
        if (value.bbpos_base_config != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
            value.bbpos_base_config)
        if (value.bbpos_key_profile != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12,
            value.bbpos_key_profile)
        if (value.bbpos_rom != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
            value.bbpos_rom)
        if (value.stripe_config_hash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14,
            value.stripe_config_hash)
        // Like the other nested messages, location is sized by its own adapter, so a change inside
        // ApiLocation changes this total too.
        size += ApiLocation.ADAPTER.encodedSizeWithTag(15, value.location)
        if (value.rom_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(19,
            value.rom_version)
        if (value.base_config_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20,
            value.base_config_version)
        if (value.hardware_variant != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21,
            value.hardware_variant)
        if (value.firmware_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22,
            value.firmware_version)
        return size
      }

      // Writes fields in declaration order, not tag order, so tag 7 comes out before tag 4.
      // Protobuf parsers accept fields in any order. The guards here must match encodedSize field
      // for field.
      public override fun encode(writer: ProtoWriter, `value`: ApiDeviceInfo): Unit {
        if (value.device_class != DeviceInfo.DeviceClass.INVALID)
            DeviceInfo.DeviceClass.ADAPTER.encodeWithTag(writer, 1, value.device_class)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_uuid)
        // Nested messages are passed without a null check because encodeWithTag writes nothing for
        // null.
        ApiHardwareModel.ADAPTER.encodeWithTag(writer, 3, value.hardware_model)
        ApiApplicationModel.ADAPTER.encodeWithTag(writer, 7, value.app_model)
        if (value.device_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_ip)
        if (value.host_hw_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.host_hw_version)
        if (value.host_os_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.host_os_version)
        if (value.hostname != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.hostname)
        if (value.connectivity_source != InternetConnectionSource.UNKNOWN)
            InternetConnectionSource.ADAPTER.encodeWithTag(writer, 9, value.connectivity_source)
        if (value.bbpos_firmware != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.bbpos_firmware)
        if (value.bbpos_base_config != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.bbpos_base_config)
        if (value.bbpos_key_profile != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.bbpos_key_profile)
        if (value.bbpos_rom != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.bbpos_rom)
        if (value.stripe_config_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.stripe_config_hash)
        ApiLocation.ADAPTER.encodeWithTag(writer, 15, value.location)
        if (value.rom_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 19,
            value.rom_version)
        if (value.base_config_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
            value.base_config_version)
        if (value.hardware_variant != "") ProtoAdapter.STRING.encodeWithTag(writer, 21,
            value.hardware_variant)
        if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
            value.firmware_version)
        // Unknown bytes are written last, after every known field.
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter builds its output from the back, so calls run in exactly the reverse
      // order of the forward encode. The result is the same byte order: known fields first in
      // declaration order, unknown bytes at the end. Writing unknownFields first here is what
      // places them last in the output.
      public override fun encode(writer: ReverseProtoWriter, `value`: ApiDeviceInfo): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.firmware_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
            value.firmware_version)
        if (value.hardware_variant != "") ProtoAdapter.STRING.encodeWithTag(writer, 21,
            value.hardware_variant)
        if (value.base_config_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
            value.base_config_version)
        if (value.rom_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 19,
            value.rom_version)
        // This call must stay between the calls for tag 19 and tag 14, mirroring its place in the
        // forward encode.
        ApiLocation.ADAPTER.encodeWithTag(writer, 15, value.location)
        if (value.stripe_config_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.stripe_config_hash)
        if (value.bbpos_rom != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.bbpos_rom)
        if (value.bbpos_key_profile != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.bbpos_key_profile)
        if (value.bbpos_base_config != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.bbpos_base_config)
        if (value.bbpos_firmware != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.bbpos_firmware)
        if (value.connectivity_source != InternetConnectionSource.UNKNOWN)
            InternetConnectionSource.ADAPTER.encodeWithTag(writer, 9, value.connectivity_source)
        if (value.hostname != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.hostname)
        if (value.host_os_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.host_os_version)
        if (value.host_hw_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.host_hw_version)
        if (value.device_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_ip)
        ApiApplicationModel.ADAPTER.encodeWithTag(writer, 7, value.app_model)
        ApiHardwareModel.ADAPTER.encodeWithTag(writer, 3, value.hardware_model)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_uuid)
        if (value.device_class != DeviceInfo.DeviceClass.INVALID)
            DeviceInfo.DeviceClass.ADAPTER.encodeWithTag(writer, 1, value.device_class)
      }

      // Starts every local at the default the constructor uses, so a tag missing from the input
      // keeps its default. Each tag assigns its local, so when a tag appears more than once the
      // last value read wins. That includes the nested messages, which are replaced rather than
      // combined.
      public override fun decode(reader: ProtoReader): ApiDeviceInfo {
        var device_class: DeviceInfo.DeviceClass = DeviceInfo.DeviceClass.INVALID
        var device_uuid: String = ""
        var hardware_model: ApiHardwareModel? = null
        var app_model: ApiApplicationModel? = null
        var device_ip: String = ""
        var host_hw_version: String = ""
        var host_os_version: String = ""
        var hostname: String = ""
        var connectivity_source: InternetConnectionSource = InternetConnectionSource.UNKNOWN
        var bbpos_firmware: String = ""
        var bbpos_base_config: String = ""
        var bbpos_key_profile: String = ""
        var bbpos_rom: String = ""
        var stripe_config_hash: String = ""
        var location: ApiLocation? = null
        var rom_version: String = ""
        var base_config_version: String = ""
        var hardware_variant: String = ""
        var firmware_version: String = ""
        // forEachTag reads tags until this message's bytes run out and returns the unknown bytes
        // it collected. Both the else branch and the addUnknownField calls add to those bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant throws EnumConstantNotFoundException. The
            // number is then stored as an unknown varint under tag 1, and device_class stays
            // INVALID. For example, a value of 99 decodes to INVALID, and a later encode writes 99
            // back from unknownFields rather than dropping it.
            1 -> try {
              device_class = DeviceInfo.DeviceClass.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> device_uuid = ProtoAdapter.STRING.decode(reader)
            3 -> hardware_model = ApiHardwareModel.ADAPTER.decode(reader)
            7 -> app_model = ApiApplicationModel.ADAPTER.decode(reader)
            4 -> device_ip = ProtoAdapter.STRING.decode(reader)
            5 -> host_hw_version = ProtoAdapter.STRING.decode(reader)
            6 -> host_os_version = ProtoAdapter.STRING.decode(reader)
            8 -> hostname = ProtoAdapter.STRING.decode(reader)
            // Same handling for tag 9: connectivity_source stays UNKNOWN and the unmatched number
            // survives as an unknown varint.
            9 -> try {
              connectivity_source = InternetConnectionSource.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> bbpos_firmware = ProtoAdapter.STRING.decode(reader)
            11 -> bbpos_base_config = ProtoAdapter.STRING.decode(reader)
            12 -> bbpos_key_profile = ProtoAdapter.STRING.decode(reader)
            13 -> bbpos_rom = ProtoAdapter.STRING.decode(reader)
            14 -> stripe_config_hash = ProtoAdapter.STRING.decode(reader)
            // Decodes the embedded bytes with ApiLocation's own adapter, which limits reading to
            // this field's length.
            15 -> location = ApiLocation.ADAPTER.decode(reader)
            19 -> rom_version = ProtoAdapter.STRING.decode(reader)
            20 -> base_config_version = ProtoAdapter.STRING.decode(reader)
            21 -> hardware_variant = ProtoAdapter.STRING.decode(reader)
            22 -> firmware_version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds through the public constructor, so a decoded message is the same kind of value as
        // one made with the Builder.
        return ApiDeviceInfo(
          device_class = device_class,
          device_uuid = device_uuid,
          hardware_model = hardware_model,
          app_model = app_model,
          device_ip = device_ip,
          host_hw_version = host_hw_version,
          host_os_version = host_os_version,
          hostname = hostname,
          connectivity_source = connectivity_source,
          bbpos_firmware = bbpos_firmware,
          bbpos_base_config = bbpos_base_config,
          bbpos_key_profile = bbpos_key_profile,
          bbpos_rom = bbpos_rom,
          stripe_config_hash = stripe_config_hash,
          location = location,
          rom_version = rom_version,
          base_config_version = base_config_version,
          hardware_variant = hardware_variant,
          firmware_version = firmware_version,
          unknownFields = unknownFields
        )
      }

      // Replaces each nested message with the result of its own adapter's redact and clears the
      // unknown bytes. None of the WireField annotations here carries a redacted flag, so every
      // string and enum is copied unchanged. For example, device_uuid and hostname are still
      // present in the result.
      public override fun redact(`value`: ApiDeviceInfo): ApiDeviceInfo = value.copy(
        hardware_model = value.hardware_model?.let(ApiHardwareModel.ADAPTER::redact),
        app_model = value.app_model?.let(ApiApplicationModel.ADAPTER::redact),
        location = value.location?.let(ApiLocation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version, so that Java serialization of the message does not depend on a
     * computed class hash.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder and then builds it, as in ApiDeviceInfo.build { hostname =
     * "h" }. crossinline stops the block from making a non-local return out of the caller.
     */
    public inline fun build(crossinline _builder: Builder.() -> Unit): ApiDeviceInfo =
        Builder().apply(_builder).build()
  }
}
