/*
 * Converts CardPresentOptions to and from a JSON object with one key, "routing", passing its value
 * to the Moshi adapter for CardPresentRoutingOptions.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class CardPresentOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardPresentOptions>() {
    /**
     * selectName returns 0 for "routing" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("routing")

    private val nullableCardPresentRoutingOptionsAdapter:
            JsonAdapter<CardPresentRoutingOptions?> =
        moshi.adapter(CardPresentRoutingOptions::class.java, emptySet(), "routing")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CardPresentOptions").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CardPresentOptions {
        // Stays null when the key is absent or its value is JSON null, and the object is still
        // built, so an empty object {} yields CardPresentOptions(routing = null).
        var routing: CardPresentRoutingOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // With a repeated key, the last value wins.
                0 -> routing = nullableCardPresentRoutingOptionsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CardPresentOptions(
            routing = routing
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CardPresentOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            // The routing key is always written, even when routing is null.
            name("routing")
            nullableCardPresentRoutingOptionsAdapter.toJson(writer, value.routing)
            endObject()
        }
    }
}
