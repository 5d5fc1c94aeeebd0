/*
 * Converts Address to and from JSON objects keyed by the six field names. Reading stores each
 * known key in a local and records in a bit mask which keys appeared. It then calls either the
 * plain constructor or a reflective defaults constructor, so absent fields get their Kotlin
 * defaults. Writing emits the six keys in a fixed order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "SuspiciousCollectionReassignment")
class AddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Address>() {
  /**
   * Each name's index here is the case number selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "city",
      "country",
      "line1",
      "line2",
      "postalCode",
      "state"
  )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "city")

  /**
   * Reflective constructor looked up once and then reused; Volatile makes a stored lookup visible
   * to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun toString(): String =
      buildString(29) {
        append("GeneratedJsonAdapter(").append("Address").append(')')
      }

  override fun fromJson(reader: JsonReader): Address {
    var city: String? = null
    var country: String? = null
    var line1: String? = null
    var line2: String? = null
    var postalCode: String? = null
    var state: String? = null
    // Bit i set means field i has not been seen yet; starting at -1 marks all six as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          city = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records that city was present, even when its JSON value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          line1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          line2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown keys are skipped along with their values instead of failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits cleared, meaning every field was present, so no
    // defaults are needed.
    if (mask0 == 0xffffffc0.toInt()) {
      return Address(
          city,
          country,
          line1,
          line2,
          postalCode,
          state
      )
    } else {
      // The synthetic constructor takes the six values, the mask and a marker, and applies
      // defaults where a bit is still set. For example, with only city present the mask is
      // 0xfffffffe, so fields one to five take defaults.
      val localConstructor: Constructor<Address> = this.constructorRef ?:
          Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          city,
          country,
          line1,
          line2,
          postalCode,
          state,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the read options.
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("line1")
    nullableStringAdapter.toJson(writer, value_.line1)
    writer.name("line2")
    nullableStringAdapter.toJson(writer, value_.line2)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
