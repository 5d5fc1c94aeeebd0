/*
 * Moshi adapter between NonceRequest and a JSON object with one required string field, "type".
 * Reading scans the object's names against a prebuilt options table, keeps the last "type" value
 * it sees and skips all other members. Writing emits exactly that one field.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NonceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NonceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * The capacity of 34 is the length of the produced text: 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NonceRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): NonceRequest {
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "type" and -1 for any other name, so unknown members are skipped.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NonceRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NonceRequest?) {
    // Nullable values need the nullSafe() wrapper, because this adapter rejects null outright.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
