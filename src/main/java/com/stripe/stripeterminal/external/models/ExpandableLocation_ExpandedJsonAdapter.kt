/*
 * Converts ExpandableLocation.Expanded to and from a JSON object whose one field, location, is
 * handled by Moshi's Location adapter.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.stripeterminal.external.models.ExpandableLocation.Expanded

import java.util.Objects

internal class ExpandableLocation_ExpandedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Expanded>() {
  /**
   * selectName returns 0 for the location key and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter<Location>(Location::class.java,
      emptySet(), "location")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ExpandableLocation.Expanded").append(')') }

  public override fun fromJson(reader: JsonReader): Expanded {
    var location: Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here; a repeated key keeps the last value read.
        0 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader positioned at the next entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no location key appeared, construction fails with a missing-property error.
    return Expanded(
      location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Expanded?) {
      // Null input is rejected; callers needing nulls must wrap the adapter with nullSafe.
      val value_ = Objects.requireNonNull<Expanded>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }
}
