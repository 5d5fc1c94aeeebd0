/*
 * Reads and writes PreAuthResponse as a JSON object whose single required string field is hint.
 * Unknown keys are skipped while reading, and a null or absent hint throws a Moshi error.
 */
package com.fenvevo.identity.auth.implementation.sso.data.migration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PreAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreAuthResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hint")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "hint")

    /**
     * 37 matches the built string's length: 21 for the prefix, 15 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PreAuthResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PreAuthResponse {
        var hint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for hint fails here at once, separately from the missing-key check
                // after the loop.
                0 -> hint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hint",
                        "hint", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no hint key, construction fails with a missing-property error naming
        // hint.
        return PreAuthResponse(hint = hint ?: throw Util.missingProperty("hint", "hint", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hint")
        stringAdapter.toJson(writer, value_.hint)
        writer.endObject()
    }
}
