/*
 * Converts CardPresentDetails to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed name table, reads the value with a per-type delegate adapter, and records in a
 * bitmask which properties appeared. When every property appeared it calls the primary
 * constructor; otherwise it calls the Kotlin default-argument constructor through reflection,
 * cached after the first lookup, so missing properties take the class defaults. toJson writes all
 * fourteen names in table order, using "receipt" for the receiptDetails property.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CardPresentDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardPresentDetails>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson rely
     * on, so reordering or inserting a name means renumbering those branches and the bit each one
     * clears; index 11 is "receipt", which fills receiptDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brand",
        "country",
        "emvAuthData",
        "expMonth",
        "expYear",
        "fingerprint",
        "funding",
        "generatedCard",
        "last4",
        "readMethod",
        "cardholderName",
        "receipt",
        "networks",
        "incrementalAuthorizationSupported"
    )

    /**
     * One instance serves every nullable String property, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "brand")

    /**
     * Non-nullable Int delegate for expMonth and expYear; fromJson turns a null result from it
     * into an error instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "expMonth")

    private val nullableReceiptDetailsAdapter: JsonAdapter<ReceiptDetails?> =
        moshi.adapter(ReceiptDetails::class.java, emptySet(), "receiptDetails")

    private val nullableCardNetworksAdapter: JsonAdapter<CardNetworks?> =
        moshi.adapter(CardNetworks::class.java, emptySet(), "networks")

    /**
     * Uses the boxed Boolean type so that null can pass through this adapter in both directions.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "incrementalAuthorizationSupported")

    /**
     * Caches the reflective default-argument constructor; Volatile makes a write visible to other
     * threads, and concurrent first calls may each look it up, with the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<CardPresentDetails>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CardPresentDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): CardPresentDetails {
        var brand: String? = null
        var country: String? = null
        var emvAuthData: String? = null
        // Starts at 0, but this value only reaches the object if the key was read; otherwise the
        // mask tells the constructor to use its own default.
        var expMonth: Int? = 0
        var expYear: Int? = 0
        var fingerprint: String? = null
        var funding: String? = null
        var generatedCard: String? = null
        var last4: String? = null
        var readMethod: String? = null
        var cardholderName: String? = null
        var receiptDetails: ReceiptDetails? = null
        var networks: CardNetworks? = null
        var incrementalAuthorizationSupported: Boolean? = null
        // Each of the low 14 bits stands for one property and starts set, and reading a property
        // clears its bit, so a set bit means that property is absent and should take its default.
        // For JSON with only brand and last4, bits 0 and 8 are cleared, giving 0xFFFFFEFE.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop stays in step with
                    // the reader.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // clearing it again changes nothing.
                    brand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    emvAuthData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // An explicit JSON null for expMonth fails here with an error naming the
                    // field, since the property has no null value.
                    expMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expMonth"
                        , "expMonth", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    expYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expYear",
                        "expYear", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    fingerprint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    funding = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    generatedCard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    last4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    readMethod = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    cardholderName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    receiptDetails = nullableReceiptDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    networks = nullableCardNetworksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    incrementalAuthorizationSupported = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
            }
        }
        reader.endObject()
        // All 14 properties were present, so the primary constructor can be used directly
        if (mask0 == 0xffffc000.toInt()) {
            // expMonth and expYear are non-null here because a clear bit means they were read, and
            // a null read would already have thrown.
            return CardPresentDetails(
                brand = brand,
                country = country,
                emvAuthData = emvAuthData,
                expMonth = expMonth!!,
                expYear = expYear!!,
                fingerprint = fingerprint,
                funding = funding,
                generatedCard = generatedCard,
                last4 = last4,
                readMethod = readMethod,
                cardholderName = cardholderName,
                receiptDetails = receiptDetails,
                networks = networks,
                incrementalAuthorizationSupported = incrementalAuthorizationSupported
            )
        } else {
            // The parameter list is the fourteen property types, then an Int for the mask, then
            // the marker type Kotlin puts on default-argument constructors; it must match
            // CardPresentDetails's constructor exactly or the lookup fails.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardPresentDetails> = this.constructorRef ?:
            CardPresentDetails::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                ReceiptDetails::class.java, CardNetworks::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Each set bit in mask0 makes the constructor ignore the value passed for that
            // property, such as 0 for a missing expMonth, and use the default instead; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                brand,
                country,
                emvAuthData,
                expMonth,
                expYear,
                fingerprint,
                funding,
                generatedCard,
                last4,
                readMethod,
                cardholderName,
                receiptDetails,
                networks,
                incrementalAuthorizationSupported,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CardPresentDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is always emitted, in the same order as the options table; how a
        // null value appears in the output is left to the writer.
        writer.apply {
            beginObject()
            name("brand")
            nullableStringAdapter.toJson(writer, value.brand)
            name("country")
            nullableStringAdapter.toJson(writer, value.country)
            name("emvAuthData")
            nullableStringAdapter.toJson(writer, value.emvAuthData)
            name("expMonth")
            intAdapter.toJson(writer, value.expMonth)
            name("expYear")
            intAdapter.toJson(writer, value.expYear)
            name("fingerprint")
            nullableStringAdapter.toJson(writer, value.fingerprint)
            name("funding")
            nullableStringAdapter.toJson(writer, value.funding)
            name("generatedCard")
            nullableStringAdapter.toJson(writer, value.generatedCard)
            name("last4")
            nullableStringAdapter.toJson(writer, value.last4)
            name("readMethod")
            nullableStringAdapter.toJson(writer, value.readMethod)
            name("cardholderName")
            nullableStringAdapter.toJson(writer, value.cardholderName)
            // The receiptDetails property is written under the key "receipt", matching what
            // fromJson accepts at index 11.
            name("receipt")
            nullableReceiptDetailsAdapter.toJson(writer, value.receiptDetails)
            name("networks")
            nullableCardNetworksAdapter.toJson(writer, value.networks)
            name("incrementalAuthorizationSupported")
            nullableBooleanAdapter.toJson(writer, value.incrementalAuthorizationSupported)
            endObject()
        }
    }
}
