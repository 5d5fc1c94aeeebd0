/*
 * Converts OfflineDetails to and from a JSON object with Moshi, using one delegate adapter per
 * property, each built once from the Moshi instance passed in. fromJson matches names by index
 * against a fixed options table and fills local variables. It also records in a bit mask which
 * optional properties were present. It then calls the plain constructor when all of them were
 * present, or a reflected defaults constructor otherwise, and caches that constructor across
 * calls. toJson writes every property under the same five names in a fixed order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class OfflineDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineDetails>() {

    /**
     * Order matters here: selectName returns an index into this list, and fromJson's branches 0 to
     * 4 map to these names in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "storedAt",
            "cardPresentDetails",
            "amountDetails",
            "requiresUpload")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
            "storedAt")

    private val nullableOfflineCardPresentDetailsAdapter: JsonAdapter<OfflineCardPresentDetails?> =
            moshi.adapter<OfflineCardPresentDetails?>(OfflineCardPresentDetails::class.java,
            emptySet(), "cardPresentDetails")

    private val nullableAmountDetailsAdapter: JsonAdapter<AmountDetails?> =
            moshi.adapter<AmountDetails?>(AmountDetails::class.java, emptySet(), "amountDetails")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "requiresUpload")

    /**
     * Holds the defaults constructor found by reflection. It is volatile so other threads see it
     * once it is stored, and two racing first calls only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OfflineDetails>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("OfflineDetails").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OfflineDetails {
        var id: String? = null
        var storedAt: Date? = null
        var cardPresentDetails: OfflineCardPresentDetails? = null
        var amountDetails: AmountDetails? = null
        // Starts as false, but while bit 4 of mask is set the defaults constructor ignores this
        // value and applies the class's own default.
        var requiresUpload: Boolean? = false

        // Bits stay set for optional properties absent from the JSON, so their defaults are used
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    // Each optional branch clears its own bit: -2 clears bit 0 for id, -5 clears
                    // bit 2, -9 clears bit 3 and -17 clears bit 4. storedAt is required, so bit 1
                    // is never cleared.
                    mask = mask and -2
                }
                1 -> {
                    // A JSON null here throws at once, while a missing storedAt is only caught
                    // after the loop.
                    storedAt = this.dateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("storedAt", "storedAt", reader
                    )
                }
                2 -> {
                    cardPresentDetails = this.nullableOfflineCardPresentDetailsAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    amountDetails = this.nullableAmountDetailsAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    requiresUpload = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requiresUpload", "requiresUpload", reader
                    )
                    mask = mask and -17
                }
            }
        }

        reader.endObject()
        // -30 is every bit set except bits 0, 2, 3 and 4 (1+4+8+16=29), meaning every optional
        // property was read. For example, JSON lacking only amountDetails leaves mask at -22 and
        // takes the else branch.
        if (mask == -30) {
            return OfflineDetails(id, storedAt ?:
                        throw Util.missingProperty("storedAt", "storedAt", reader),
                    cardPresentDetails, amountDetails, requiresUpload!!)
        } else {
            val cachedConstructor: Constructor<OfflineDetails>? = this.constructorRef
            val localConstructor: Constructor<OfflineDetails>
            if (cachedConstructor == null) {
                // The parameters after the Boolean are the Int that receives mask and the marker
                // slot that Kotlin's default-argument constructor takes.
                localConstructor = OfflineDetails::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
                        OfflineCardPresentDetails::class.java, AmountDetails::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            } else {
                localConstructor = cachedConstructor
            }

            var args: Array<Any?> = arrayOfNulls(7)
            args[0] = id
            args[1] = storedAt ?: throw Util.missingProperty("storedAt", "storedAt", reader)
            args[2] = cardPresentDetails
            args[3] = amountDetails
            args[4] = requiresUpload
            args[5] = mask
            // The marker slot is passed as null; it only distinguishes this constructor's
            // signature.
            args[6] = null

            // Inside the constructor, each argument whose bit is still set in mask is replaced by
            // its declared default.
            return (localConstructor.newInstance(*args) as OfflineDetails)
        }
    }

    override fun toJson(writer: JsonWriter, details: OfflineDetails?) {
        // A null value is rejected rather than written as a JSON null.
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All five names are written every time, including those whose values are null, so the
        // output keys match the options table that fromJson reads.
        writer.name("id");
        nullableStringAdapter.toJson(writer, details.id)
        writer.name("storedAt");
        dateAdapter.toJson(writer, details.storedAt)
        writer.name("cardPresentDetails")
        nullableOfflineCardPresentDetailsAdapter.toJson(writer, details.cardPresentDetails)
        writer.name("amountDetails");
        nullableAmountDetailsAdapter.toJson(writer, details.amountDetails)
        writer.name("requiresUpload");
        booleanAdapter.toJson(writer, details.requiresUpload)
        writer.endObject()
    }
}
