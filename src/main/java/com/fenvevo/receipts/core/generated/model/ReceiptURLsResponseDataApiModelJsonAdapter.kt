/*
 * Converts between JSON objects and ReceiptURLsResponseDataApiModel, where the "default", "pdf"
 * and "png" keys must each hold a non-null string. fromJson matches each key against a precomputed
 * option table and reads every value through one shared string adapter. It builds the model only
 * after the whole object has been consumed. toJson writes the three keys back in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReceiptURLsResponseDataApiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReceiptURLsResponseDataApiModel>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "default",
            "pdf",
            "png",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "default")

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(")
            append("ReceiptURLsResponseDataApiModel")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ReceiptURLsResponseDataApiModel {
        var `default`: String? = null
        var pdf: String? = null
        var png: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, the later value overwrites the earlier one, so
            // the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    `default` =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("default", "default", reader)
                }
                1 -> {
                    pdf =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pdf", "pdf", reader)
                }
                2 -> {
                    png =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("png", "png", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after endObject. A JSON null fails inside the loop,
        // while a missing key fails at this point.
        return ReceiptURLsResponseDataApiModel(
            `default` = `default` ?: throw Util.missingProperty("default", "default", reader),
            pdf = pdf ?: throw Util.missingProperty("pdf", "pdf", reader),
            png = png ?: throw Util.missingProperty("png", "png", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReceiptURLsResponseDataApiModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        stringAdapter.toJson(writer, value_.default)
        writer.name("pdf")
        stringAdapter.toJson(writer, value_.pdf)
        writer.name("png")
        stringAdapter.toJson(writer, value_.png)
        writer.endObject()
    }
}
