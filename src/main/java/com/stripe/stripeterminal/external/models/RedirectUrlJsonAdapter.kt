/*
 * Converts RedirectUrl to and from a JSON object with the two nullable string keys returnUrl and
 * url. fromJson collects whichever keys appear, leaving absent ones null, and calls the
 * constructor directly. toJson writes both keys in order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RedirectUrlJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("returnUrl", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "returnUrl")

  /**
   * The capacity 33 is the length of "GeneratedJsonAdapter(RedirectUrl)": 21 plus 11 plus 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RedirectUrl").append(')') }

  override fun fromJson(reader: JsonReader): RedirectUrl {
    var returnUrl: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is returnUrl and 1 is url; unknown keys give -1 and are skipped, and a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> returnUrl = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedirectUrl(
        returnUrl = returnUrl,
        url = url
    )
  }

  /**
   * Null input is rejected; callers needing null output must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: RedirectUrl?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("returnUrl")
    nullableStringAdapter.toJson(writer, value.returnUrl)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
