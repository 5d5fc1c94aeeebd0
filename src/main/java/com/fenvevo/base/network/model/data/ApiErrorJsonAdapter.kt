/*
 * Moshi adapter that reads and writes ApiError by hand. Reading walks the object's fields, matches
 * each name by index against options and skips unknown ones. Writing emits all three names in a
 * fixed order.
 */
package com.fenvevo.base.network.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiError>() {
    /**
     * Indexes 0, 1 and 2 map to code, message and details in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )

    /**
     * "GeneratedJsonAdapter(ApiError)" is exactly 30 characters, matching the capacity.
     */
    override fun toString(): String = buildString(capacity = 30) {
        append("GeneratedJsonAdapter(")
        append("ApiError")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiError {
        var code: String? = null
        var message: String? = null
        var details: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for code fails here, while a missing code fails only after
                // the loop, in missingProperty.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader,
                )
                // A message or details field that is absent or null leaves that field null.
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> details = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return ApiError(
            code = code ?: throw Util.missingProperty(
                "code",
                "code",
                reader,
            ),
            message = message,
            details = details,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        if (value_ == null) {
            // A null ApiError is rejected, so callers that need to write null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
