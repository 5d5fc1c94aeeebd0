/*
 * Converts ErrorApiModel to and from JSON with Moshi. Reading walks the object's names against a
 * fixed option table, hands each value to a per-field adapter and skips unknown names. A missing
 * or null code raises JsonDataException. Writing emits code, message and details in that order,
 * and a null message or details appears only if the writer serializes nulls.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ErrorApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorApiModel>() {
    /**
     * The order of names here fixes the when branches in fromJson: 0 is code, 1 is message, 2 is
     * details, and -1 is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

    /**
     * nonNull makes this adapter reject a JSON null for code instead of returning null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java).nullSafe()

    private val nullableListOfErrorDetailsApiModelAdapter:
        JsonAdapter<List<ErrorDetailsApiModel>?> =
            moshi.adapter<List<ErrorDetailsApiModel>?>(
                Types.newParameterizedType(List::class.java, ErrorDetailsApiModel::class.java)).nullSafe()

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ErrorApiModel").append(')') }

    override fun fromJson(reader: JsonReader): ErrorApiModel {
        var code: String? = null
        var message: String? = null
        var details: List<ErrorDetailsApiModel>? = null
        // These flags tell an absent key apart from one read as null, so only keys present in the
        // JSON override the constructor defaults.
        var messageSet: Boolean = false
        var detailsSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'code' was null at ${reader.path}")
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                2 -> {
                    details = nullableListOfErrorDetailsApiModelAdapter.fromJson(reader)
                    detailsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building with only the required code lets the defaults apply, and the copy then
        // overrides just the fields that were read. For example, {"code":"E1"} keeps message and
        // details at their null defaults.
        val result: ErrorApiModel = ErrorApiModel(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}")
        )
        return result.copy(
            message = if (messageSet) message else result.message,
            details = if (detailsSet) details else result.details
        )
    }

    /**
     * A null value throws here; callers need a nullSafe wrapper to write one.
     */
    override fun toJson(writer: JsonWriter, value: ErrorApiModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("details")
        nullableListOfErrorDetailsApiModelAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
