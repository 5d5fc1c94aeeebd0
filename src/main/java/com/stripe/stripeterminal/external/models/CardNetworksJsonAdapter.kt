/*
 * Converts CardNetworks to and from a JSON object with the keys available and preferred. fromJson
 * tracks which keys arrived in a bitmask. When both did, it builds the object directly; otherwise
 * it calls the cached synthetic defaults constructor, so a missing list becomes empty. toJson
 * always writes both keys.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardNetworksJsonAdapter(moshi: Moshi) : JsonAdapter<CardNetworks>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "available",
        "preferred",
    )

    /**
     * Requests the parameterized List<String> type, so elements are read and written as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "available",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "preferred")

    @Volatile
    private var constructorRef: Constructor<CardNetworks>? = null

    override fun fromJson(reader: JsonReader): CardNetworks {
        reader.beginObject()
        var available: List<String>? = null
        var preferred: String? = null
        // Bit 0 tracks available and bit 1 tracks preferred; both start set and are cleared when
        // their key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null list is an error, not a fallback to the empty default.
                    available = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "available",
                        "available",
                        reader
                    )
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {
                    preferred = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present. available is then
        // non-null, because its bit is only cleared after a non-null read, which is what makes the
        // cast hold.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return CardNetworks(
                available = available as List<String>,
                preferred = preferred,
            )
        } else {
            // Example: if only preferred is present, the mask is -1 & ~0x02 = -3; bit 0 stays set,
            // so the constructor ignores the null available and uses emptyList().
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor =
                    CardNetworks::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructor
            }
            // The marker parameter receives null; the mask in position 2 selects which parameters
            // take defaults.
            return localConstructor.newInstance(
                available, // 0
                preferred, // 1
                mask0, // 2
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardNetworks?) {
        if (value == null) {
            // Null values are refused here; wrap this adapter with nullSafe to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        this.listOfStringAdapter.toJson(writer, value.available)
        writer.name("preferred")
        this.nullableStringAdapter.toJson(writer, value.preferred)
        writer.endObject()
    }

    /**
     * Capacity 34 matches GeneratedJsonAdapter(CardNetworks): 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("CardNetworks")
        append(')')
    }
}
