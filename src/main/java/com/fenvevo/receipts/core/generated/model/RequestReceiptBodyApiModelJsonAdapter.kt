/*
 * Converts between JSON objects and RequestReceiptBodyApiModel, where the "email" and
 * "mobilePhone" keys are optional and may be null. fromJson records in a bit mask which keys it
 * saw. When both keys appeared, it calls the plain constructor; otherwise it calls a reflective
 * constructor that applies Kotlin defaults for the keys it did not see. That constructor is looked
 * up once and kept in constructorRef for later calls.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestReceiptBodyApiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestReceiptBodyApiModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "email",
            "mobilePhone",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "email")

    /**
     * The field is volatile so that a constructor stored by one thread becomes visible to others.
     * If two threads miss the cache at the same time, each looks it up, and the later store
     * replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<RequestReceiptBodyApiModel>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("RequestReceiptBodyApiModel")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RequestReceiptBodyApiModel {
        var email: String? = null
        var mobilePhone: String? = null
        // All bits start set. Reading a key clears its bit, bit 0 for email and bit 1 for
        // mobilePhone. A bit that is still set tells the default-argument constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mobilePhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits leaves 0xFFFFFFFC. With only email present, the mask is 0xFFFFFFFE,
        // so the reflective path runs and mobilePhone takes its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return RequestReceiptBodyApiModel(
                email = email,
                mobilePhone = mobilePhone,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: (
                    RequestReceiptBodyApiModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
                )
            // The trailing null fills the marker parameter that the default-argument constructor
            // declares after the mask.
            return localConstructor.newInstance(
                email,
                mobilePhone,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RequestReceiptBodyApiModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("mobilePhone")
        nullableStringAdapter.toJson(writer, value_.mobilePhone)
        writer.endObject()
    }
}
