/*
 * Converts ErrorDetailsApiModel to and from JSON with Moshi, using the same pattern as the error
 * adapter. Names are matched by index against a fixed table, and unknown ones are skipped. A
 * missing or null message raises JsonDataException.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorDetailsApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorDetailsApiModel>() {
    /**
     * Position 0 is message and 1 is param, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "param")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java).nullSafe()

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ErrorDetailsApiModel").append(')')
            }

    override fun fromJson(reader: JsonReader): ErrorDetailsApiModel {
        var message: String? = null
        var param: String? = null
        // paramSet records whether the key appeared, because param alone cannot tell an explicit
        // null from a missing key.
        var paramSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'message' was null at ${reader.path}")
                }
                1 -> {
                    param = nullableStringAdapter.fromJson(reader)
                    paramSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only message goes to the constructor, and param keeps its default unless it was read.
        // For example, {"message":"m"} yields param null.
        val result: ErrorDetailsApiModel = ErrorDetailsApiModel(
            message = message ?: throw JsonDataException(
                    "Required property 'message' missing at ${reader.path}")
        )
        return result.copy(
            param = if (paramSet) param else result.param
        )
    }

    /**
     * A null value throws, and a null param is written as a JSON null only when the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: ErrorDetailsApiModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("param")
        nullableStringAdapter.toJson(writer, value.param)
        writer.endObject()
    }
}
