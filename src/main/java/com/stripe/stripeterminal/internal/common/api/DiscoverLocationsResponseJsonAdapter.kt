/*
 * Converts DiscoverLocationsResponse to and from JSON with Moshi. fromJson reads only the
 * "readers" key, skips any other key, and records in a bit mask whether readers appeared; toJson
 * always writes it. When readers was present, the class constructor is called directly. Otherwise
 * a defaults constructor is found by reflection, cached after first use, and fills in the empty
 * list.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoverLocationsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiscoverLocationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("readers")

  private val listOfReaderLocationPairAdapter:
      JsonAdapter<List<DiscoverLocationsResponse.ReaderLocationPair>> =
      moshi.adapter<List<DiscoverLocationsResponse.ReaderLocationPair>>(Types.newParameterizedType(
      List::class.java, DiscoverLocationsResponse.ReaderLocationPair::class.java),
        emptySet(), "readers")

  @Volatile
  private var constructorRef: Constructor<DiscoverLocationsResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DiscoverLocationsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DiscoverLocationsResponse {
    var readers: List<DiscoverLocationsResponse.ReaderLocationPair>? = null
    // Starts with every bit set; bit 0 is cleared once readers is read, so a bit still set means
    // that property takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for readers throws rather than falling back to the default empty list.
          readers = listOfReaderLocationPairAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readers",
              "readers", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in the mask mark properties that fall back to their default values.
    if (mask0 == 0xfffffffe.toInt()) {
      // The mask equals 0xfffffffe only when bit 0 was cleared, so readers is non-null here and
      // the cast holds.
      return DiscoverLocationsResponse(readers as List<DiscoverLocationsResponse.ReaderLocationPair>)
    } else {
      val localConstructor: Constructor<DiscoverLocationsResponse> = this.constructorRef ?:
          DiscoverLocationsResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Passing mask0 with bit 0 still set makes the defaults constructor substitute the empty
      // list for the null readers; the trailing null fills the marker parameter.
      return localConstructor.newInstance(readers, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: DiscoverLocationsResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readers")
    listOfReaderLocationPairAdapter.toJson(writer, `value`.readers)
    writer.endObject()
  }
}
