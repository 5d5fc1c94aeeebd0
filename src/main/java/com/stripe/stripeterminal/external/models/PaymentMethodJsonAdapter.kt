/*
 * Converts PaymentMethod objects to and from JSON objects with Moshi, handing each property to an
 * adapter that is fetched from the Moshi instance when the adapter is built. fromJson reads keys
 * in any order and records in a bit mask which properties with defaults appeared. It then calls
 * the primary constructor if all of them appeared, and otherwise calls the reflective defaults
 * constructor, which is cached in constructorRef. toJson writes every property back under the same
 * JSON keys that fromJson reads.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class PaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
    /**
     * selectName returns a position in this list, so each name's position must match its branch in
     * fromJson. "card", "cardPresent" and "interacPresent" map to cardDetails, cardPresentDetails
     * and interacPresentDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "card", "cardPresent",
        "created", "customer", "livemode", "metadata", "type", "interacPresent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val nullableCardDetailsAdapter: JsonAdapter<CardDetails?> =
        moshi.adapter<CardDetails?>(CardDetails::class.java, emptySet(), "cardDetails")

    private val nullableCardPresentDetailsAdapter: JsonAdapter<CardPresentDetails?> =
        moshi.adapter<CardPresentDetails?>(CardPresentDetails::class.java, emptySet(),
        "cardPresentDetails")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "created")

    /**
     * Shared by customer and type, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "customer")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "livemode")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "metadata")

    /**
     * Holds the defaults constructor after its first lookup on the reflective path; it is volatile
     * so a value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentMethod>? = null

    /**
     * The capacity of 35 is the exact length of "GeneratedJsonAdapter(PaymentMethod)": 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PaymentMethod").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethod {
        var id: String? = null
        var cardDetails: CardDetails? = null
        var cardPresentDetails: CardPresentDetails? = null
        var interacPresentDetails: CardPresentDetails? = null
        var created: Long? = 0L
        var customer: String? = null
        var livemode: Boolean? = false
        var metadata: Map<String, String>? = null
        var type: String? = null
        // Starts with every bit set. Bit n stands for constructor parameter n, where id is 0 and
        // interacPresentDetails is 8. A branch clears its bit when its key appears, so a bit that
        // is still set later means that parameter takes its default.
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
                    // id, created and livemode throw unexpectedNull on an explicit JSON null,
                    // while the other properties accept null.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    // A JSON null still clears the bit, so an explicit null replaces the
                    // constructor default rather than falling back to it.
                    cardDetails = nullableCardDetailsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    cardPresentDetails = nullableCardPresentDetailsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    customer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    livemode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "livemode", "livemode", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    metadata = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    interacPresentDetails = nullableCardPresentDetailsAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffe01 means bits 1 through 8 are all cleared, i.e. every property with a default
        // appeared. Bit 0 stays set because id has no default and its branch never clears it.
        // Example: a payload missing only "metadata" leaves bit 6 set, giving 0xfffffe41, so the
        // reflective path runs.
        if (mask == 0xfffffe01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethod(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                cardDetails = cardDetails,
                cardPresentDetails = cardPresentDetails,
                interacPresentDetails = interacPresentDetails,
                created = created!!,
                customer = customer,
                livemode = livemode!!,
                metadata = metadata,
                type = type
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethod> =
                this.constructorRef ?: PaymentMethod::class.java.getDeclaredConstructor(
                String::class.java, CardDetails::class.java, CardPresentDetails::class.java,
                Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                Map::class.java, String::class.java, CardPresentDetails::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Arguments follow the declared parameter order, not JSON key order. mask tells the
            // synthetic constructor which parameters to replace with their defaults, and a missing
            // id still throws missingProperty here.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                cardDetails,
                cardPresentDetails,
                created,
                customer,
                livemode,
                metadata,
                type,
                interacPresentDetails,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all nine keys in a fixed order and passes null values to their adapters; whether
        // a null is actually emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("card")
        nullableCardDetailsAdapter.toJson(writer, value_.cardDetails)
        writer.name("cardPresent")
        nullableCardPresentDetailsAdapter.toJson(writer, value_.cardPresentDetails)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("customer")
        nullableStringAdapter.toJson(writer, value_.customer)
        writer.name("livemode")
        booleanAdapter.toJson(writer, value_.livemode)
        writer.name("metadata")
        nullableMapOfStringStringAdapter.toJson(writer, value_.metadata)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("interacPresent")
        nullableCardPresentDetailsAdapter.toJson(writer, value_.interacPresentDetails)
        writer.endObject()
    }
}
