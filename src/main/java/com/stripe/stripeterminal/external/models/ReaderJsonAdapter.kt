/*
 * Maps a Reader to and from a JSON object with ten named fields, using the Moshi adapters built in
 * the constructor for each field type. fromJson reads names in any order, records each value in a
 * local variable, and clears one bit of a mask for each name it sees. When every name was present
 * it calls the Reader constructor directly. Otherwise it reflectively calls Kotlin's
 * default-argument constructor, passing the mask so that absent fields take their defaults; that
 * constructor is looked up once and cached in constructorRef. toJson writes all ten names back in
 * a fixed order.
 */
package com.stripe.stripeterminal.external.models

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.core.hardware.status.ReaderInfo
import java.lang.reflect.Constructor

class ReaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Reader>() {
  public override fun toString(): String {
    return buildString(28) {
        append("GeneratedJsonAdapter(").append("Reader").append(')')
    }
  }

  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson must
   * follow this order; JSON "status" maps to networkStatus, "location" to locationRaw and
   * "serialNumber" to rawSerialNumber.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("deviceType", "location", "id", "status", "serialNumber", "label",
      "deviceSwVersion", "baseUrl", "ipAddress", "livemode")

  private val deviceTypeAdapter: JsonAdapter<DeviceType> = moshi.adapter(DeviceType::class.java,
      emptySet(), "deviceType")

  private val nullableExpandableLocationAdapter: JsonAdapter<ExpandableLocation?> =
      moshi.adapter(ExpandableLocation::class.java, emptySet(), "locationRaw")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableNetworkStatusAdapter: JsonAdapter<Reader.NetworkStatus?> =
      moshi.adapter(Reader.NetworkStatus::class.java, emptySet(), "networkStatus")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "livemode")

  public override fun fromJson(reader: JsonReader): Reader {
    var deviceType: DeviceType? = null
    var locationRaw: ExpandableLocation? = null
    var id: String? = null
    var networkStatus: Reader.NetworkStatus? = null
    var serialNumber: String? = null
    var label: String? = null
    var deviceSwVersion: String? = null
    var baseUrl: String? = null
    var ipAddress: String? = null
    var livemode: Boolean? = null
    // Starts with every bit set; bits 0, 1, 3 and 6 through 12 match constructor parameter
    // positions and are cleared when their name is read. Bits 2, 4, 5 and 13 to 16 are never
    // cleared, so those parameters always take their defaults.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for deviceType throws, but an absent deviceType only leaves bit 0 set and
          // falls to the default-argument path.
          deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
              "deviceType", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // An explicit JSON null still clears the bit, so the field becomes null rather than its
          // default; if a name repeats, the last value wins.
          locationRaw = nullableExpandableLocationAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        3 -> {
          networkStatus = nullableNetworkStatusAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        4 -> {
          serialNumber = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        5 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        6 -> {
          deviceSwVersion = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        7 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        8 -> {
          ipAddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x800.inv()
        }
        9 -> {
          livemode = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8140 is the mask with all ten bits cleared (inverted it is 0x1FCB), meaning every name
    // appeared. For example, if only livemode is missing, bit 12 stays set, the mask is -4044, and
    // the branch below runs.
    return if (mask == -8140) {
      // All parameters with defaults are set, invoke the constructor directly
      Reader(
        deviceType = deviceType as DeviceType,
        locationRaw = locationRaw,
        id = id,
        networkStatus = networkStatus,
        rawSerialNumber = serialNumber,
        label = label,
        deviceSwVersion = deviceSwVersion,
        baseUrl = baseUrl,
        ipAddress = ipAddress,
        livemode = livemode
      )
    } else {
      // There are unrequired parameters, use the defaults
      val localConstructor: Constructor<Reader> = this.constructorRef
          ?: Reader::class.java.getDeclaredConstructor(DeviceType::class.java,
          ExpandableLocation::class.java, LocationStatus::class.java, String::class.java,
          ReaderInfo::class.java, Boolean::class.javaPrimitiveType,
          Reader.NetworkStatus::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          BluetoothDevice::class.java, BluetoothDevice::class.java, UsbDevice::class.java,
          Location::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Positions not read from JSON get null or false placeholders; their mask bits are set, so
      // the constructor replaces them with defaults.
      localConstructor.newInstance(deviceType, locationRaw, null, id, null, false,
          networkStatus, serialNumber, label, deviceSwVersion, baseUrl, ipAddress, livemode, null,
          null, null, null, mask,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Reader?) {
    // Null values are rejected here; callers need a nullSafe wrapper to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    deviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.name("location")
    nullableExpandableLocationAdapter.toJson(writer, value_.locationRaw)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableNetworkStatusAdapter.toJson(writer, value_.networkStatus)
    writer.name("serialNumber")
    nullableStringAdapter.toJson(writer, value_.rawSerialNumber)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("deviceSwVersion")
    nullableStringAdapter.toJson(writer, value_.deviceSwVersion)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value_.baseUrl)
    writer.name("ipAddress")
    nullableStringAdapter.toJson(writer, value_.ipAddress)
    writer.name("livemode")
    nullableBooleanAdapter.toJson(writer, value_.livemode)
    writer.endObject()
  }

  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each look it up before one write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Reader>? = null
}
