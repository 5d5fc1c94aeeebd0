/*
 * Converts Refund objects to and from JSON objects with Moshi, handing each value to a delegate
 * adapter that is fetched from the Moshi instance once, at construction. fromJson matches each key
 * by its index in a fixed name list, collects the values in locals and then builds the Refund. A
 * bitmask records whether paymentMethodDetails was read, and it decides between the primary
 * constructor and a cached reflective defaults constructor. toJson writes the same keys in the
 * same order, so written output reads back through fromJson. The only mutable state is that cached
 * constructor reference.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Refund>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must follow this order. The keys "charge" and "paymentIntent" fill chargeId and
     * paymentIntentId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "charge",
        "currency", "description", "metadata", "paymentIntent", "reason", "created",
        "status", "balanceTransaction", "failureBalanceTransaction", "failureReason",
        "receiptNumber", "sourceTransferReversal", "transferReversal", "paymentMethodDetails")

    /**
     * Non-null adapter used only for id, so a JSON null for id is rejected rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * Shared by amount and created.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "amount")

    /**
     * Shared by every nullable string property, whatever its key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "chargeId")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(
        Map::class.java, String::class.java, String::class.java), emptySet(), "metadata")

    private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
        moshi.adapter<PaymentMethodDetails?>(PaymentMethodDetails::class.java, emptySet(),
            "paymentMethodDetails")

    /**
     * Filled on the first read that lacks paymentMethodDetails and reused afterwards. Volatile
     * lets other threads see the stored reference, and two threads that race only repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Refund>? = null

    /**
     * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Refund)": 21 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Refund").append(')') }

    override fun fromJson(reader: JsonReader): Refund {
        var id: String? = null
        var amount: Long? = null
        var chargeId: String? = null
        var currency: String? = null
        var description: String? = null
        var metadata: Map<String, String>? = null
        var paymentIntentId: String? = null
        var reason: String? = null
        var created: Long? = null
        var status: String? = null
        var balanceTransaction: String? = null
        var failureBalanceTransaction: String? = null
        var failureReason: String? = null
        var receiptNumber: String? = null
        var sourceTransferReversal: String? = null
        var transferReversal: String? = null
        var paymentMethodDetails: PaymentMethodDetails? = null
        // All 32 bits start set. Bit 16 (0x00010000) stands for parameter 16,
        // paymentMethodDetails, and is cleared once that key is read. No other bit is ever cleared
        // here.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present id holding JSON null fails at once with unexpectedNull. An id that
                    // is absent fails only after the object ends, with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed to move past an unknown key and its whole value,
                    // nested objects included, before the next name is selected.
                    reader.skipValue()
                }
                1 -> amount = nullableLongAdapter.fromJson(reader)
                2 -> chargeId = nullableStringAdapter.fromJson(reader)
                3 -> currency = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> metadata = nullableMapOfStringStringAdapter.fromJson(reader)
                6 -> paymentIntentId = nullableStringAdapter.fromJson(reader)
                7 -> reason = nullableStringAdapter.fromJson(reader)
                8 -> created = nullableLongAdapter.fromJson(reader)
                9 -> status = nullableStringAdapter.fromJson(reader)
                10 -> balanceTransaction = nullableStringAdapter.fromJson(reader)
                11 -> failureBalanceTransaction = nullableStringAdapter.fromJson(reader)
                12 -> failureReason = nullableStringAdapter.fromJson(reader)
                13 -> receiptNumber = nullableStringAdapter.fromJson(reader)
                14 -> sourceTransferReversal = nullableStringAdapter.fromJson(reader)
                15 -> transferReversal = nullableStringAdapter.fromJson(reader)
                16 -> {
                    paymentMethodDetails = nullablePaymentMethodDetailsAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of Refund's default.
                    mask = mask and 0xfffeffff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with paymentMethodDetails read, 0xffffffff and 0xfffeffff gives 0xfffeffff and
        // this branch runs. Without it, the mask stays 0xffffffff and the else branch runs.
        if (mask == 0xfffeffff.toInt()) {
            return Refund(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                amount = amount,
                chargeId = chargeId,
                currency = currency,
                description = description,
                metadata = metadata,
                paymentIntentId = paymentIntentId,
                reason = reason,
                created = created,
                status = status,
                balanceTransaction = balanceTransaction,
                failureBalanceTransaction = failureBalanceTransaction,
                failureReason = failureReason,
                receiptNumber = receiptNumber,
                sourceTransferReversal = sourceTransferReversal,
                transferReversal = transferReversal,
                paymentMethodDetails = paymentMethodDetails
            )
        } else {
            // Looks up the synthetic constructor that takes every property, then an Int mask and a
            // marker. Its parameter types must match Refund's properties in order, or
            // getDeclaredConstructor throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Refund> = this.constructorRef ?:
            Refund::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Map::class.java,
                String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, PaymentMethodDetails::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caches the looked-up constructor so later reads skip the reflective search.
                    this.constructorRef = it }
            // The mask still has bit 16 set, which tells the constructor to use Refund's own
            // default for paymentMethodDetails. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                amount,
                chargeId,
                currency,
                description,
                metadata,
                paymentIntentId,
                reason,
                created,
                status,
                balanceTransaction,
                failureBalanceTransaction,
                failureReason,
                receiptNumber,
                sourceTransferReversal,
                transferReversal,
                paymentMethodDetails,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need nulls wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Refund?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property in the option order under the same keys fromJson reads, including
        // "charge" and "paymentIntent" for the renamed ids.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("amount")
        nullableLongAdapter.toJson(writer, value.amount)
        writer.name("charge")
        nullableStringAdapter.toJson(writer, value.chargeId)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("metadata")
        nullableMapOfStringStringAdapter.toJson(writer, value.metadata)
        writer.name("paymentIntent")
        nullableStringAdapter.toJson(writer, value.paymentIntentId)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("balanceTransaction")
        nullableStringAdapter.toJson(writer, value.balanceTransaction)
        writer.name("failureBalanceTransaction")
        nullableStringAdapter.toJson(writer, value.failureBalanceTransaction)
        writer.name("failureReason")
        nullableStringAdapter.toJson(writer, value.failureReason)
        writer.name("receiptNumber")
        nullableStringAdapter.toJson(writer, value.receiptNumber)
        writer.name("sourceTransferReversal")
        nullableStringAdapter.toJson(writer, value.sourceTransferReversal)
        writer.name("transferReversal")
        nullableStringAdapter.toJson(writer, value.transferReversal)
        writer.name("paymentMethodDetails")
        nullablePaymentMethodDetailsAdapter.toJson(writer, value.paymentMethodDetails)
        writer.endObject()
    }
}
