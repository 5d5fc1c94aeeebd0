/*
 * Converts ApiError to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * matches each name in the object against a fixed option table and keeps the last value seen for
 * each field. It checks that code is present only after the object closes. toJson writes all three
 * fields in a fixed order.
 */
package com.fenvevo.base.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiError>() {
    /**
     * selectName returns index 0, 1 or 2 for code, message or details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "message")

    override fun fromJson(reader: JsonReader): ApiError {
        var code: String? = null
        var message: String? = null
        var details: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1, and the code skips that name and its value, so extra
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null code fails here; a missing code fails only after endObject.
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    details = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiError(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message,
            details = details
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        // Message and details go through the nullable adapter, so the writer's null setting
        // decides whether null fields appear.
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value_.details)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label that names the adapter's target type.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("ApiError").append(')')
        }
    }
}
