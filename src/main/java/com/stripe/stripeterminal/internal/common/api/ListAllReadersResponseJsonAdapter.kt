/*
 * Reads and writes ListAllReadersResponse as a JSON object whose only recognized key, "data",
 * holds the reader list, which a Reader list adapter from Moshi converts. fromJson records in a
 * bitmask whether "data" appeared, then builds the result through the plain constructor or, if it
 * was absent, through Kotlin's reflective defaults constructor.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.stripe.stripeterminal.external.models.Reader
import java.lang.reflect.Constructor

internal class ListAllReadersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ListAllReadersResponse>() {
  /**
   * selectName returns 0 for "data" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfReaderAdapter: JsonAdapter<List<Reader>> = moshi.adapter<List<Reader>>(Types.newParameterizedType(List::class.java, Reader::class.java), emptySet(), "readerList")

  @Volatile
  private var constructorRef: Constructor<ListAllReadersResponse>? = null

  override fun fromJson(reader: JsonReader): ListAllReadersResponse {
    var readerList: List<Reader>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // readerList
          readerList = listOfReaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readerList", "data", reader)
          // Clearing bit 0 marks readerList as supplied; a repeated "data" key overwrites the
          // earlier list.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -2, meaning only bit 0 is cleared, so readerList was read and is non-null
    // here.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters are present
      return ListAllReadersResponse(
          readerList = readerList!!
      )
    } else {
      // The defaults constructor takes the arguments plus the mask and a marker, and each set mask
      // bit makes it use that parameter's default. It is cached after the first lookup.
      val localConstructor = constructorRef ?:
          ListAllReadersResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      return localConstructor.newInstance(
          readerList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ListAllReadersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfReaderAdapter.toJson(writer, value.readerList)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length of GeneratedJsonAdapter(ListAllReadersResponse): 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ListAllReadersResponse").append(')')
    }
}
