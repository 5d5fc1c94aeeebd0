/*
 * Converts DiscoverLocationsResponse.ReaderLocationPair to and from JSON with Moshi, passing
 * location and serialNumbers to nested adapters. fromJson clears one mask bit per key it meets
 * (bit 0 for location, bit 1 for serialNumbers) and skips unknown keys. If both keys appeared, it
 * calls the constructor directly; otherwise it uses a defaults constructor, found by reflection
 * and cached after first use, so absent fields take their declared defaults. toJson always writes
 * both keys.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.stripe.stripeterminal.external.models.Location
import java.lang.reflect.Constructor

class DiscoverLocationsResponse_ReaderLocationPairJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiscoverLocationsResponse.ReaderLocationPair>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location", "serialNumbers")

  private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter<Location?>(Location::class.java,
      emptySet(), "location")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "serialNumbers")

  @Volatile
  private var constructorRef: Constructor<DiscoverLocationsResponse.ReaderLocationPair>? = null

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("DiscoverLocationsResponse.ReaderLocationPair")
      append(')')
  }

  override
      fun fromJson(reader: JsonReader): DiscoverLocationsResponse.ReaderLocationPair {
    var location: Location? = null
    var serialNumbers: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // location accepts JSON null; an explicit null differs from an absent key only in
          // clearing bit 0, and both yield a null location.
          location = nullableLocationAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // Unlike location, an explicit null for serialNumbers throws instead of becoming an
          // empty list.
          serialNumbers = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("serialNumbers", "serialNumbers", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in the mask mark properties that fall back to their default values.
    if (mask0 == 0xfffffffc.toInt()) {
      // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were seen and serialNumbers
      // is non-null.
      return DiscoverLocationsResponse.ReaderLocationPair(
        location,
        serialNumbers as List<String>
      )
    } else {
      val localConstructor: Constructor<DiscoverLocationsResponse.ReaderLocationPair> =
          this.constructorRef ?: DiscoverLocationsResponse.ReaderLocationPair::class.java.getDeclaredConstructor(Location::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Example: when only location is present, mask0 is 0xfffffffe; bit 1 is still set, so the
      // constructor defaults serialNumbers to an empty list.
      return localConstructor.newInstance(location, serialNumbers, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: DiscoverLocationsResponse.ReaderLocationPair?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    nullableLocationAdapter.toJson(writer, `value`.location)
    writer.name("serialNumbers")
    listOfStringAdapter.toJson(writer, `value`.serialNumbers)
    writer.endObject()
  }
}
