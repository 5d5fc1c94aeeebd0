/*
 * Converts OfflineCardPresentDetails to and from JSON objects with Moshi. fromJson reads keys in
 * any order through a fixed name table, passes each value to a per-type adapter, and records in a
 * bit mask which of the seven properties appeared. When every property appeared, the Kotlin
 * constructor is called directly; otherwise a reflected defaults constructor receives the mask, so
 * missing properties take their declared defaults. toJson writes all seven keys in table order.
 * The reflected constructor is cached in one field shared by all calls on this adapter.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OfflineCardPresentDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfflineCardPresentDetails>() {
    /**
     * Positions here are the indexes selectName returns in fromJson, and bit i of the mask belongs
     * to position i; the key "receipt" fills the receiptDetails property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brand",
        "expMonth",
        "expYear",
        "last4",
        "readMethod",
        "cardholderName",
        "receipt"
    )

    /**
     * One String? adapter is shared by brand, last4, readMethod and cardholderName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "brand"
    )

    /**
     * Shared by expMonth and expYear, and requested for the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(), "expMonth"
    )

    private val nullableReceiptDetailsAdapter: JsonAdapter<ReceiptDetails?> = moshi
        .adapter(
            ReceiptDetails::class.java,
            emptySet(), "receiptDetails"
        )

    /**
     * Starts null and is filled by the first fromJson call that has missing keys; volatile makes
     * the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<OfflineCardPresentDetails>? = null

    public override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("OfflineCardPresentDetails").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OfflineCardPresentDetails {
        // 0 is only a placeholder: when the key is absent, its mask bit stays set and the defaults
        // constructor ignores the value passed.
        var expMonth: Int? = 0
        var expYear: Int? = 0
        // Each property that was read clears its bit; remaining bits mark defaults
        var mask = -1

        var brand: String? = null
        var last4: String? = null
        var readMethod: String? = null
        var cardholderName: String? = null
        var receiptDetails: ReceiptDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys have both name and value consumed, so the loop stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    expMonth = intAdapter.fromJson(reader)
                    // A null result is rejected, and Util.unexpectedNull builds the exception from
                    // the property name and the reader's path.
                    if (expMonth == null) {
                        throw Util.unexpectedNull("expMonth", "expMonth", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    expYear = intAdapter.fromJson(reader)
                    if (expYear == null) {
                        throw Util.unexpectedNull("expYear", "expYear", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    last4 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    readMethod = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    cardholderName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    receiptDetails = nullableReceiptDetailsAdapter.fromJson(reader)
                    mask = mask and (0x40.inv())
                }
            }
        }
        reader.endObject()
        // Reading all seven keys clears bits 0 to 6, so -1 with 0x7F removed gives -128.
        return if (mask == -128) {
            // all properties were read, so the constructor is called directly
            OfflineCardPresentDetails(
                brand = brand,
                expMonth = expMonth!!,
                expYear = expYear!!,
                last4 = last4,
                readMethod = readMethod,
                cardholderName = cardholderName,
                receiptDetails = receiptDetails
            )
        } else {
            // Example: JSON with only brand and expMonth leaves mask -4, so bits 2 to 6 make the
            // constructor use defaults for expYear through receiptDetails. The lookup uses the
            // seven property types plus the mask int and a marker type, and runs only while the
            // cache is empty.
            var constructor = constructorRef
            if (constructor == null) {
                constructor = OfflineCardPresentDetails::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ReceiptDetails::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter.
            constructor.newInstance(
                brand,
                expMonth,
                expYear,
                last4,
                readMethod,
                cardholderName,
                receiptDetails,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OfflineCardPresentDetails?) {
        // A null value cannot be written here; callers must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether the null pair appears depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)

        writer.name("expMonth")
        intAdapter.toJson(writer, value.expMonth)

        writer.name("expYear")
        intAdapter.toJson(writer, value.expYear)

        writer.name("last4")
        nullableStringAdapter.toJson(writer, value.last4)

        writer.name("readMethod")
        nullableStringAdapter.toJson(writer, value.readMethod)

        writer.name("cardholderName")
        nullableStringAdapter.toJson(writer, value.cardholderName)

        // Written under "receipt", the same key fromJson maps to receiptDetails, so the output
        // reads back.
        writer.name("receipt")
        nullableReceiptDetailsAdapter.toJson(writer, value.receiptDetails)

        writer.endObject()
    }
}
