/*
 * Converts between JSON objects and RequestReceiptResponseApiModel, reading the
 * underscore-prefixed keys "_serverVersion", "_requestId", "_statusCode" and "_status" into
 * nullable fields. fromJson tracks in a four-bit mask which keys appeared. It uses the plain
 * constructor only when all four keys were present; otherwise it calls a reflective constructor,
 * cached in constructorRef, that fills the unseen fields with their Kotlin defaults. toJson writes
 * all four keys in the same order as the option table.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestReceiptResponseApiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestReceiptResponseApiModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_serverVersion",
            "_requestId",
            "_statusCode",
            "_status",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "serverVersion")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null yields null
     * rather than failing as a primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "statusCode")

    @Volatile
    private var constructorRef: Constructor<RequestReceiptResponseApiModel>? = null

    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(")
            append("RequestReceiptResponseApiModel")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RequestReceiptResponseApiModel {
        var serverVersion: String? = null
        var requestId: String? = null
        var statusCode: Int? = null
        var status: String? = null
        // Bits 0 through 3 follow the option order. Reading a key clears its bit even when the
        // value is JSON null, so an explicit null is passed through as given, while an absent key
        // leaves its bit set and takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serverVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all four bits gives 0xFFFFFFF0. If only _statusCode and _status arrive, the
        // mask is 0xFFFFFFF3, leaving bits 0 and 1 set, so serverVersion and requestId take their
        // defaults.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return RequestReceiptResponseApiModel(
                serverVersion = serverVersion,
                requestId = requestId,
                statusCode = statusCode,
                status = status,
            )
        } else {
            // The parameter types mirror the four fields in declaration order, with a boxed
            // Integer for statusCode, followed by the primitive int mask and the marker type. The
            // lookup fails if these types do not match the model's default-argument constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: (
                    RequestReceiptResponseApiModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
                )
            // Arguments are passed in the same order as the looked-up parameter types, with null
            // for the marker.
            return localConstructor.newInstance(
                serverVersion,
                requestId,
                statusCode,
                status,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RequestReceiptResponseApiModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_serverVersion")
        nullableStringAdapter.toJson(writer, value_.serverVersion)
        writer.name("_requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.name("_statusCode")
        // Whether a null field is written as null or dropped along with its name depends on the
        // writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("_status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
