/*
 * Converts Tip to and from a JSON object with one "amount" field for Moshi. fromJson records in a
 * bit mask whether "amount" appeared, and when it did not, builds Tip through its reflective
 * defaults constructor, cached in constructorRef, so the Kotlin default applies.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipJsonAdapter(moshi: Moshi) : JsonAdapter<Tip>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    override fun toString(): String {
        return StringBuilder(25)
            .append("GeneratedJsonAdapter(").append("Tip").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Tip {
        var result: Long? = null
        reader.beginObject()
        // Every bit starts set; clearing bit 0 records that "amount" was read, so a missing key
        // leaves -1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated "amount" key overwrites the earlier value.
                    result = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which means amount was present.
        return if (mask0 == 0xfffffffe.toInt()) {
            Tip(
                amount = result
            )
        } else {
            // The constructor is looked up once and then stored.
            val localConstructor: Constructor<Tip> = this.constructorRef ?: Tip::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                result,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tip?) {
        // A null Tip throws rather than writing JSON null; wrapping in nullSafe() handles nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        nullableLongAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Tip>? = null
}
