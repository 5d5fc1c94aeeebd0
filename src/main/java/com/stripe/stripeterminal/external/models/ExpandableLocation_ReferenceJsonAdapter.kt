/*
 * Converts between JSON objects and ExpandableLocation.Reference values through Moshi, using a
 * single required string field "id". fromJson walks the object once, matches each name against the
 * prebuilt options table and skips every other key. toJson writes only that one key.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExpandableLocation_ReferenceJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExpandableLocation.Reference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ExpandableLocation.Reference").append(')') }

  public override fun fromJson(reader: JsonReader): ExpandableLocation.Reference {
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id fails here, so id is never null once assigned; a repeated "id" key
          // overwrites the earlier value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "id" key appeared at all, reading fails here instead of building a Reference.
    return ExpandableLocation.Reference(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExpandableLocation.Reference?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
