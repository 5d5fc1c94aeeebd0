/*
 * Converts SetupIntentNextAction to and from a JSON object with the keys "redirectToUrl" and
 * "type", handing each value to a Moshi adapter fetched once when this adapter is built. Reading
 * accepts the keys in any order, skips unknown ones and leaves missing ones null. Writing always
 * emits both keys, nulls included, and throws on a null value.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetupIntentNextActionJsonAdapter(moshi: Moshi) : JsonAdapter<SetupIntentNextAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("redirectToUrl",
      "type")

  private val nullableRedirectUrlAdapter: JsonAdapter<RedirectUrl?> =
      moshi.adapter(RedirectUrl::class.java, setOf(), "redirectToUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "type")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SetupIntentNextAction").append(')') }

  override fun fromJson(reader: JsonReader): SetupIntentNextAction {
    var redirectToUrl: RedirectUrl? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the key by its position in options: 0 is "redirectToUrl", 1 is "type",
      // and -1 means no match, so both the name and its whole value are skipped to keep the reader
      // aligned.
      when (reader.selectName(options)) {
        0 -> redirectToUrl = nullableRedirectUrlAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetupIntentNextAction(
        redirectToUrl = redirectToUrl,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: SetupIntentNextAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redirectToUrl")
    nullableRedirectUrlAdapter.toJson(writer, value.redirectToUrl)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
