/*
 * Converts PaymentMethodOptions to and from JSON with Moshi, using nullable adapters for its card
 * and cardPresent options. fromJson records in a mask whether "cardPresent" appeared, then uses
 * either the primary constructor or a cached reflective defaults constructor. toJson writes both
 * keys back.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@OptIn(ExperimentalStdlibApi::class)
internal class PaymentMethodOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodOptions>() {
    /**
     * Positions must match the branches in fromJson: 0 is card and 1 is cardPresent.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card", "cardPresent")

    private val nullableCardOptionsAdapter: JsonAdapter<CardOptions?> =
        moshi.adapter<CardOptions?>(CardOptions::class.java, emptySet(), "card")

    private val nullableCardPresentOptionsAdapter: JsonAdapter<CardPresentOptions?> =
        moshi.adapter<CardPresentOptions?>(CardPresentOptions::class.java, emptySet(),
        "cardPresent")

    /**
     * Holds the constructor after its first lookup, and is volatile so other threads see the
     * stored value.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentMethodOptions>? = null

    /**
     * 42 is the length of "GeneratedJsonAdapter(PaymentMethodOptions)": 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PaymentMethodOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodOptions {
        var card: CardOptions? = null
        var cardPresent: CardPresentOptions? = null
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // card has no default, so its bit is never cleared; if the key is absent, card
                    // stays null.
                    card = nullableCardOptionsAdapter.fromJson(reader)
                }
                1 -> {
                    cardPresent = nullableCardPresentOptionsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 1 (cardPresent) is ever cleared, so 0xfffffffd means that key appeared.
        // Example: {"card": {...}} leaves the mask at 0xffffffff, so the reflective constructor
        // runs with bit 1 set and cardPresent takes its default of null.
        if (mask == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethodOptions(
                card = card,
                cardPresent = cardPresent
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodOptions> = this.constructorRef ?:
                PaymentMethodOptions::class.java.getDeclaredConstructor(CardOptions::class.java,
                CardPresentOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Arguments follow the constructor's parameter order, and each set bit in mask names a
            // parameter that takes its default.
            return localConstructor.newInstance(
                card,
                cardPresent,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card")
        nullableCardOptionsAdapter.toJson(writer, value_.card)
        writer.name("cardPresent")
        nullableCardPresentOptionsAdapter.toJson(writer, value_.cardPresent)
        writer.endObject()
    }
}
