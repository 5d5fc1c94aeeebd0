/*
 * Converts ListLocationsResponse to and from a JSON object with keys "data" and "hasMore", using
 * adapters from Moshi for the location list and the boolean. fromJson tracks only the defaulted
 * list in a bitmask. hasMore has no default, so if it is absent, either construction path throws.
 * When "data" is missing, the reflective defaults constructor is looked up, cached and given the
 * mask so the empty-list default applies.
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

internal class ListLocationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ListLocationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "hasMore")

  private val listOfLocationAdapter: JsonAdapter<List<Location>> = moshi.adapter<List<Location>>(Types.newParameterizedType(List::class.java, Location::class.java), emptySet(), "locations")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasMore")

  @Volatile
  private var constructorRef: Constructor<ListLocationsResponse>? = null

  override fun fromJson(reader: JsonReader): ListLocationsResponse {
    var locations: List<Location>? = null
    var hasMore: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // locations
          locations = listOfLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations", "data", reader)
          mask0 = mask0 and 0x1.inv()
        }
        // hasMore gets no mask bit because the constructor has no default for it.
        1 -> {
          // hasMore
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":[],"hasMore":false} leaves mask0 at -2 and takes this branch, while
    // {"hasMore":true} keeps it at -1 and goes to the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters are present
      return ListLocationsResponse(
          locations = locations!!,
          hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader)
      )
    } else {
      val localConstructor = constructorRef ?:
          ListLocationsResponse::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // With mask0 at -1, bit 0 is set, so the constructor ignores the null locations argument and
      // uses listOf().
      return localConstructor.newInstance(
          locations,
          hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ListLocationsResponse?) {
    // Null values throw; to write null, callers must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfLocationAdapter.toJson(writer, value.locations)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value.hasMore)
    writer.endObject()
  }

  /**
   * 43 is the length of GeneratedJsonAdapter(ListLocationsResponse): 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ListLocationsResponse").append(')')
    }
}
