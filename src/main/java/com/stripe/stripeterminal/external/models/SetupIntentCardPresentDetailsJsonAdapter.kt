/*
 * Reads and writes SetupIntentCardPresentDetails as a JSON object with two nullable string fields.
 * fromJson records which fields appeared in a bit mask. When both appeared, it calls the
 * constructor directly. Otherwise it reflectively calls the synthetic defaults constructor, so
 * absent fields take their declared defaults. toJson always writes both keys, even when their
 * values are null.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @suppress
 */
class SetupIntentCardPresentDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<SetupIntentCardPresentDetails>() {

    /**
     * The index order here matches the when branches in fromJson: 0 is emvAuthData and 1 is
     * generatedCard.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("emvAuthData", "generatedCard")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "emvAuthData"
    )

    @Volatile
    private var constructorRef: Constructor<SetupIntentCardPresentDetails>? = null

    override fun fromJson(reader: JsonReader): SetupIntentCardPresentDetails {
        var emvAuthData: String? = null
        var generatedCard: String? = null
        // Starts with every bit set, and each field read clears its own bit: bit 0 for emvAuthData
        // and bit 1 for generatedCard.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    emvAuthData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    generatedCard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown keys are consumed and ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits are cleared only when both keys were read: -1 and ~1 and ~2 gives 0xFFFFFFFC,
        // so every parameter was supplied.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return SetupIntentCardPresentDetails(
                emvAuthData,
                generatedCard
            )
        } else {
            // Bits still set in the mask tell the defaults constructor which parameters to replace
            // with their defaults. The reflective lookup is cached in constructorRef after its
            // first use.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<SetupIntentCardPresentDetails> = constructorRef
                ?: SetupIntentCardPresentDetails::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                emvAuthData,
                generatedCard,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetupIntentCardPresentDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("emvAuthData")
        nullableStringAdapter.toJson(writer, value.emvAuthData)
        writer.name("generatedCard")
        nullableStringAdapter.toJson(writer, value.generatedCard)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetupIntentCardPresentDetails)"
}
