/*
 * Converts CardDetails to and from a JSON object keyed by its eight property names. fromJson
 * accepts names in any order, skips unknown ones and records in a bitmask which properties
 * arrived. When all of them did, it calls the primary constructor; otherwise it calls the
 * synthetic defaults constructor through reflection, so missing properties get their declared
 * defaults. That constructor is looked up once and cached in constructorRef. toJson writes every
 * property in declaration order through the same delegate adapters that fromJson reads with.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CardDetails>() {

    /**
     * The index of each name here is what selectName returns below, so this order must match the
     * when branches 0 to 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "brand",
            "country",
            "expMonth",
            "expYear",
            "fingerprint",
            "funding",
            "generatedFrom",
            "last4",
        )

    /**
     * Shared by all five String properties; an explicit JSON null passes through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    /**
     * Int adapter for expMonth and expYear; a null read from it is turned into an error below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "expMonth")

    private val nullableGeneratedFromAdapter: JsonAdapter<GeneratedFrom?> =
        moshi.adapter(GeneratedFrom::class.java, emptySet(), "generatedFrom")

    /**
     * Filled lazily with the synthetic defaults constructor; concurrent first calls may each do
     * the lookup, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CardDetails>? = null

    override fun fromJson(reader: JsonReader): CardDetails {
        reader.beginObject()
        var brand: String? = null
        var country: String? = null
        var expMonth: Int = 0
        var expYear: Int = 0
        var fingerprint: String? = null
        var funding: String? = null
        var generatedFrom: GeneratedFrom? = null
        var last4: String? = null
        // All bits start set, and reading a property clears its own bit, so a bit still set later
        // means that property takes its default; bits 0 to 7 follow the options order.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The name is not in options, so the name and its whole value, nested or not,
                    // are dropped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    brand = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value was null, so an explicit null
                    // overrides the default.
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {
                    country = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {
                    // expMonth and expYear reject a JSON null with an error naming the property
                    // and the reader path, instead of falling back to 0.
                    expMonth = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expMonth",
                        "expMonth",
                        reader
                    )
                    mask0 = mask0 and 0x0004.inv()
                }

                3 -> {
                    expYear = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expYear",
                        "expYear",
                        reader
                    )
                    mask0 = mask0 and 0x0008.inv()
                }

                4 -> {
                    fingerprint = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0010.inv()
                }

                5 -> {
                    funding = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0020.inv()
                }

                6 -> {
                    generatedFrom = this.nullableGeneratedFromAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0040.inv()
                }

                7 -> {
                    last4 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0080.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // -256 is -1 with bits 0 to 7 cleared, meaning every property was present, so the primary
        // constructor is enough.
        if (mask0 == -256) {
            return CardDetails(
                brand = brand,
                country = country,
                expMonth = expMonth,
                expYear = expYear,
                fingerprint = fingerprint,
                funding = funding,
                generatedFrom = generatedFrom,
                last4 = last4,
            )
        } else {
            // Example: if only brand and last4 are present, the mask is -1 & ~0x01 & ~0x80 = -130;
            // the defaults constructor then ignores the passed locals for the six set bits and
            // applies the declared defaults.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor =
                    CardDetails::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        GeneratedFrom::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructor
            }
            // Arguments follow the constructor's parameter order: the eight properties, then the
            // mask, then null for the marker parameter.
            return localConstructor.newInstance(
                brand, // 0
                country, // 1
                expMonth, // 2
                expYear, // 3
                fingerprint, // 4
                funding, // 5
                generatedFrom, // 6
                last4, // 7
                mask0, // 8
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardDetails?) {
        if (value == null) {
            // A null value is refused here; callers that need null support must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written; whether a null property's name actually appears depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("brand")
        this.nullableStringAdapter.toJson(writer, value.brand)
        writer.name("country")
        this.nullableStringAdapter.toJson(writer, value.country)
        writer.name("expMonth")
        this.intAdapter.toJson(writer, value.expMonth)
        writer.name("expYear")
        this.intAdapter.toJson(writer, value.expYear)
        writer.name("fingerprint")
        this.nullableStringAdapter.toJson(writer, value.fingerprint)
        writer.name("funding")
        this.nullableStringAdapter.toJson(writer, value.funding)
        writer.name("generatedFrom")
        this.nullableGeneratedFromAdapter.toJson(writer, value.generatedFrom)
        writer.name("last4")
        this.nullableStringAdapter.toJson(writer, value.last4)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(CardDetails): 21 + 11 + 1
     * characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("CardDetails")
        append(')')
    }
}
