/*
 * Converts CartLineItem to and from a JSON object with the keys description, quantity and amount,
 * using one child adapter per field type taken from the supplied Moshi. While reading, a bit mask
 * records which keys appeared. If all three appeared, the primary constructor is called; otherwise
 * a cached, reflected default-argument constructor receives the mask.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter for CartLineItem
 *
 * Reads and writes the "description", "quantity" and "amount" fields.
 */
class CartLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<CartLineItem>() {
    /**
     * selectName returns 0, 1 or 2 for these keys in this order, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("description", "quantity", "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")

    /**
     * Volatile so that other threads see a constructor found by one; concurrent first reads may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<CartLineItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CartLineItem)"

    override fun fromJson(reader: JsonReader): CartLineItem {
        var description: String? = null
        // These are placeholders; while their mask bits stay set, the constructor uses the
        // declared defaults instead.
        var quantity: Int? = 0
        var amount: Long? = 0L

        // All bits start set. Reading description, quantity or amount clears bit 0, 1 or 2; a
        // repeated key keeps its last value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as a missing key.
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }

                    mask = mask and 2.inv()
                }
                2 -> {
                    amount = longAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }

                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were present, so the primary constructor can be used directly
        if (mask == 0xfffffff8.toInt()) {
            return CartLineItem (
                description!!,
                quantity!!,
                amount!!)
        } else {
            // Set bits mark absent parameters. With only description and amount read, mask is
            // 0xFFFFFFFA, so bit 1 requests quantity's default. The trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<CartLineItem> = this.constructorRef
                ?: CartLineItem::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(description, quantity, amount, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CartLineItem?) {
        // Nullable values need this adapter wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
