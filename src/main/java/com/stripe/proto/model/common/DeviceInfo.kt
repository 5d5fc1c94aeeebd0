/*
 * Holds an eleven-field proto3 message together with its Builder, its DeviceClass enum and its
 * Wire adapter. Strings default to empty, the enum defaults to INVALID, and the two nested
 * messages default to null. The adapter skips every field at its default when sizing or encoding,
 * so defaults never reach the wire. Decoding rebuilds tags 1 to 11 and keeps anything else as
 * unknown bytes, which are written back after the known fields. newBuilder, copy, build, equals,
 * hashCode and the adapter each list every field, so adding a field means touching all of them.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString


/**
 * Identifies a device (a reader or a point of sale) towards the servers: its class, ids, addresses and the application that runs on it.
 */
class DeviceInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.DeviceInfo${'$'}DeviceClass#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val device_class: DeviceClass = DeviceClass.INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val device_uuid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val hardware_serial: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val model_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val base_uid: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  val app_version: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  val most_active_ip_address: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  val host_ip_address: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  val local_ip: String = "",
  @field:WireField(
    tag = 10,
    adapter = "com.stripe.proto.model.common.ApplicationModel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  @JvmField
  val application_model: ApplicationModel? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.stripe.proto.model.common.Location#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  @JvmField
  val location: Location? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceInfo, DeviceInfo.Builder>(ADAPTER, unknownFields) {
  // Copies all eleven fields and the unknown bytes into a fresh Builder, so build() on an
  // unchanged builder gives a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_class = device_class
    builder.device_uuid = device_uuid
    builder.hardware_serial = hardware_serial
    builder.model_id = model_id
    builder.base_uid = base_uid
    builder.app_version = app_version
    builder.most_active_ip_address = most_active_ip_address
    builder.host_ip_address = host_ip_address
    builder.local_ip = local_ip
    builder.application_model = application_model
    builder.location = location
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares the unknown bytes first, then each field in declaration order, with nested messages
  // compared by their own equals. Two messages that differ only in unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (device_class != other.device_class) return false
    if (device_uuid != other.device_uuid) return false
    if (hardware_serial != other.hardware_serial) return false
    if (model_id != other.model_id) return false
    if (base_uid != other.base_uid) return false
    if (app_version != other.app_version) return false
    if (most_active_ip_address != other.most_active_ip_address) return false
    if (host_ip_address != other.host_ip_address) return false
    if (local_ip != other.local_ip) return false
    if (application_model != other.application_model) return false
    if (location != other.location) return false
    return true
  }

  // Computes a polynomial with multiplier 37 over the unknown bytes and each field, in the same
  // order equals uses, so equal messages hash alike. The result is cached in the inherited
  // super.hashCode slot, where 0 means not yet computed.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Int arithmetic wraps on overflow rather than failing. A final value of exactly 0 cannot be
      // told apart from "not cached", so it is recomputed on the next call.
      result = result * 37 + device_class.hashCode()
      result = result * 37 + device_uuid.hashCode()
      result = result * 37 + hardware_serial.hashCode()
      result = result * 37 + model_id.hashCode()
      result = result * 37 + base_uid.hashCode()
      result = result * 37 + app_version.hashCode()
      result = result * 37 + most_active_ip_address.hashCode()
      result = result * 37 + host_ip_address.hashCode()
      result = result * 37 + local_ip.hashCode()
      // A null nested message contributes 0 at its position.
      result = result * 37 + (application_model?.hashCode() ?: 0)
      result = result * 37 + (location?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Every scalar field is listed, even when it is empty or INVALID, while the two nested messages
  // appear only when non-null. For example, a default instance prints device_class=INVALID
  // followed by the nine string entries and nothing else.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_class=$device_class"""
    // String values go through sanitize before being joined. The enum and the nested messages
    // print with their own toString.
    result += """device_uuid=${sanitize(device_uuid)}"""
    result += """hardware_serial=${sanitize(hardware_serial)}"""
    result += """model_id=${sanitize(model_id)}"""
    result += """base_uid=${sanitize(base_uid)}"""
    result += """app_version=${sanitize(app_version)}"""
    result += """most_active_ip_address=${sanitize(most_active_ip_address)}"""
    result += """host_ip_address=${sanitize(host_ip_address)}"""
    result += """local_ip=${sanitize(local_ip)}"""
    if (application_model != null) result += """application_model=$application_model"""
    if (location != null) result += """location=$location"""
    return result.joinToString(prefix = "DeviceInfo{", separator = ", ", postfix = "}")
  }

  // Passes its arguments positionally to the constructor, so their order must match the
  // constructor's parameter order. Any argument left out keeps this instance's value.
  fun copy(
    device_class: DeviceClass = this.device_class,
    device_uuid: String = this.device_uuid,
    hardware_serial: String = this.hardware_serial,
    model_id: String = this.model_id,
    base_uid: String = this.base_uid,
    app_version: String = this.app_version,
    most_active_ip_address: String = this.most_active_ip_address,
    host_ip_address: String = this.host_ip_address,
    local_ip: String = this.local_ip,
    application_model: ApplicationModel? = this.application_model,
    location: Location? = this.location,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceInfo = DeviceInfo(device_class, device_uuid, hardware_serial, model_id, base_uid, app_version, most_active_ip_address, host_ip_address, local_ip, application_model, location,  unknownFields)

  // Mutable counterpart with the same defaults as the constructor. Its fields are public for
  // direct assignment from Java, and each setter returns the builder for chaining.
  class Builder : Message.Builder<DeviceInfo, Builder>() {
    @JvmField
    var device_class: DeviceClass = DeviceClass.INVALID

    @JvmField
    var device_uuid: String = ""

    @JvmField
    var hardware_serial: String = ""

    @JvmField
    var model_id: String = ""

    @JvmField
    var base_uid: String = ""

    @JvmField
    var app_version: String = ""

    @JvmField
    var most_active_ip_address: String = ""

    @JvmField
    var host_ip_address: String = ""

    @JvmField
    var local_ip: String = ""

    @JvmField
    var application_model: ApplicationModel? = null

    @JvmField
    var location: Location? = null

    fun device_class(device_class: DeviceClass): Builder {
      this.device_class = device_class
      return this
    }

    fun device_uuid(device_uuid: String): Builder {
      this.device_uuid = device_uuid
      return this
    }

    fun hardware_serial(hardware_serial: String): Builder {
      this.hardware_serial = hardware_serial
      return this
    }

    fun model_id(model_id: String): Builder {
      this.model_id = model_id
      return this
    }

    fun base_uid(base_uid: String): Builder {
      this.base_uid = base_uid
      return this
    }

    fun app_version(app_version: String): Builder {
      this.app_version = app_version
      return this
    }

    fun most_active_ip_address(most_active_ip_address: String): Builder {
      this.most_active_ip_address = most_active_ip_address
      return this
    }

    fun host_ip_address(host_ip_address: String): Builder {
      this.host_ip_address = host_ip_address
      return this
    }

    fun local_ip(local_ip: String): Builder {
      this.local_ip = local_ip
      return this
    }

    fun application_model(application_model: ApplicationModel?): Builder {
      this.application_model = application_model
      return this
    }

    fun location(location: Location?): Builder {
      this.location = location
      return this
    }

    // Creates an immutable DeviceInfo from the current field values plus the unknown bytes
    // gathered through addUnknownFields. Later changes to the builder do not alter the returned
    // message.
    override fun build(): DeviceInfo = DeviceInfo(
      device_class = device_class,
      device_uuid = device_uuid,
      hardware_serial = hardware_serial,
      model_id = model_id,
      base_uid = base_uid,
      app_version = app_version,
      most_active_ip_address = most_active_ip_address,
      host_ip_address = host_ip_address,
      local_ip = local_ip,
      application_model = application_model,
      location = location,
      unknownFields = buildUnknownFields()
    )
  }

  // Uses wire numbers 0, 1 and 2. INVALID, at 0, is the identity value that the message never
  // writes to the wire.
  enum class DeviceClass(
    override val `value`: Int,
  ) : WireEnum {
    INVALID(0),
    READER(1),
    POS(2);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<DeviceClass> = object : EnumAdapter<DeviceClass>(
        DeviceClass::class,
        Syntax.PROTO_3,
        INVALID
      ) {
        // Returning null here makes EnumAdapter.decode throw EnumConstantNotFoundException, which
        // the message decoder catches for tag 1.
        override fun fromValue(`value`: Int): DeviceClass? = DeviceClass.fromValue(value)
      }

      /**
       * Numbers outside 0..2 yield null rather than a default constant.
       */
      @JvmStatic
      fun fromValue(`value`: Int): DeviceClass? = when (value) {
        0 -> INVALID
        1 -> READER
        2 -> POS
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceInfo> = object : ProtoAdapter<DeviceInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      DeviceInfo::class,
      "type.googleapis.com/com.stripe.proto.model.common.DeviceInfo",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Sums the unknown bytes and each non-default field with its tag. For example, device_class
      // READER adds 2 bytes (one key byte, one varint byte), and device_uuid "abc" adds 5 bytes
      // (key, length, three characters). These skip rules must match encode exactly, because the
      // size is used as the length prefix.
      override fun encodedSize(`value`: DeviceInfo): Int {
        var size = value.unknownFields.size
        if (value.device_class != DeviceClass.INVALID) size += DeviceClass.ADAPTER.encodedSizeWithTag(1, value.device_class)
        if (value.device_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_uuid)
        if (value.hardware_serial != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.hardware_serial)
        if (value.model_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.model_id)
        if (value.base_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.base_uid)
        if (value.app_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.app_version)
        if (value.most_active_ip_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.most_active_ip_address)
        if (value.host_ip_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.host_ip_address)
        if (value.local_ip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.local_ip)
        // The nested messages need no default test, because encodedSizeWithTag returns 0 for a
        // null value.
        size += ApplicationModel.ADAPTER.encodedSizeWithTag(10, value.application_model)
        size += Location.ADAPTER.encodedSizeWithTag(11, value.location)
        return size
      }

      // Writes fields in ascending tag order and then the unknown bytes, skipping each field at
      // its default with the same tests as encodedSize.
      override fun encode(writer: ProtoWriter, `value`: DeviceInfo) {
        if (value.device_class != DeviceClass.INVALID) DeviceClass.ADAPTER.encodeWithTag(writer, 1, value.device_class)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_uuid)
        if (value.hardware_serial != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hardware_serial)
        if (value.model_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.model_id)
        if (value.base_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.base_uid)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.app_version)
        if (value.most_active_ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.most_active_ip_address)
        if (value.host_ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.host_ip_address)
        if (value.local_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.local_ip)
        // encodeWithTag writes nothing for a null nested message, so an absent message leaves no
        // bytes.
        ApplicationModel.ADAPTER.encodeWithTag(writer, 10, value.application_model)
        Location.ADAPTER.encodeWithTag(writer, 11, value.location)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order
      // to the forward encoder. Writing the unknown bytes first and then tags 11 down to 1 leaves
      // the same byte order as the forward path.
      override fun encode(writer: ReverseProtoWriter, `value`: DeviceInfo) {
        writer.writeBytes(value.unknownFields)
        Location.ADAPTER.encodeWithTag(writer, 11, value.location)
        ApplicationModel.ADAPTER.encodeWithTag(writer, 10, value.application_model)
        if (value.local_ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.local_ip)
        if (value.host_ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.host_ip_address)
        if (value.most_active_ip_address != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.most_active_ip_address)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.app_version)
        if (value.base_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.base_uid)
        if (value.model_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.model_id)
        if (value.hardware_serial != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hardware_serial)
        if (value.device_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_uuid)
        if (value.device_class != DeviceClass.INVALID) DeviceClass.ADAPTER.encodeWithTag(writer, 1, value.device_class)
      }

      // Starts every field at its default and overwrites it whenever its tag appears. A field
      // missing from the input keeps its default, and a scalar tag that appears twice keeps its
      // last value.
      override fun decode(reader: ProtoReader): DeviceInfo {
        var device_class: DeviceClass = DeviceClass.INVALID
        var device_uuid: String = ""
        var hardware_serial: String = ""
        var model_id: String = ""
        var base_uid: String = ""
        var app_version: String = ""
        var most_active_ip_address: String = ""
        var host_ip_address: String = ""
        var local_ip: String = ""
        var application_model: ApplicationModel? = null
        var location: Location? = null
        // forEachTag reads until the message ends and returns the bytes of every field passed to
        // readUnknownField or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised enum number, say 7, leaves device_class at INVALID and is stored as
            // an unknown varint under tag 1, so re-encoding still carries the 7.
            1 -> try {
              device_class = DeviceClass.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> device_uuid = ProtoAdapter.STRING.decode(reader)
            3 -> hardware_serial = ProtoAdapter.STRING.decode(reader)
            4 -> model_id = ProtoAdapter.STRING.decode(reader)
            5 -> base_uid = ProtoAdapter.STRING.decode(reader)
            6 -> app_version = ProtoAdapter.STRING.decode(reader)
            7 -> most_active_ip_address = ProtoAdapter.STRING.decode(reader)
            8 -> host_ip_address = ProtoAdapter.STRING.decode(reader)
            9 -> local_ip = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 10 or 11 replaces the previous nested message rather than
            // merging into it.
            10 -> application_model = ApplicationModel.ADAPTER.decode(reader)
            11 -> location = Location.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceInfo(
          device_class = device_class,
          device_uuid = device_uuid,
          hardware_serial = hardware_serial,
          model_id = model_id,
          base_uid = base_uid,
          app_version = app_version,
          most_active_ip_address = most_active_ip_address,
          host_ip_address = host_ip_address,
          local_ip = local_ip,
          application_model = application_model,
          location = location,
          unknownFields = unknownFields
        )
      }

      // Keeps every string and the enum unchanged, and redacts the two nested messages through
      // their own adapters, with null staying null. All unknown bytes are dropped.
      override fun redact(`value`: DeviceInfo): DeviceInfo = value.copy(
        application_model = value.application_model?.let(ApplicationModel.ADAPTER::redact),
        location = value.location?.let(Location.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
