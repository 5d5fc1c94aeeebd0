/*
 * Reads and writes `Location` as a JSON object through Moshi, passing each field to a nullable
 * adapter for its type. `fromJson` walks the object's keys and records in a bit mask which of the
 * five properties appeared. If all five appeared, it calls the constructor directly; otherwise it
 * uses the reflective defaults constructor so that absent properties keep their declared defaults.
 * `toJson` always writes all five keys, including those whose values are null.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated class for [Location].
 */
class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

    /**
     * The order of these keys fixes the indexes that `selectName` returns: 0 is `id`, 1 `address`,
     * 2 `displayName`, 3 `livemode` and 4 `metadata`.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "address", "displayName", "livemode", "metadata")

    /**
     * Both `id` and `displayName` use this adapter, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(
        Address::class.java,
        emptySet(),
        "address"
    )

    /**
     * `javaObjectType` asks for the boxed `Boolean`, so a JSON null can be read into and written
     * from `livemode`.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "livemode"
    )

    private val nullableMapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "metadata"
    )

    /**
     * Caches the defaults constructor. `Volatile` makes a lookup done on one thread visible to the
     * others, and if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Location>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Location)"

    override fun fromJson(reader: JsonReader): Location {
        var id: String? = null
        var address: Address? = null
        var displayName: String? = null
        var livemode: Boolean? = null
        var metadata: kotlin.collections.Map<String, String>? = null
        // Each bit marks a property that was not read and keeps its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks `id` as supplied, even when its JSON value was null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    address = nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    livemode = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    metadata = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // `0xffffffe0` is -1 with its low five bits cleared, which means every property was
        // present. For example, JSON holding only `id` and `address` leaves the mask at
        // `0xfffffffc` and takes the reflective path.
        return if (mask0 == 0xffffffe0.toInt()) {
            Location(
                id = id,
                address = address,
                displayName = displayName,
                livemode = livemode,
                metadata = metadata
            )
        } else {
            // These parameter types match the synthetic defaults constructor: the five properties,
            // the int mask and the marker.
            val localConstructor = constructorRef ?: Location::class.java.getDeclaredConstructor(
                String::class.java,
                Address::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker slot.
            localConstructor.newInstance(id, address, displayName, livemode, metadata, mask0, null)
                as Location
        }
    }

    override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val value = value_
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value.address)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("livemode")
        nullableBooleanAdapter.toJson(writer, value.livemode)
        writer.name("metadata")
        nullableMapOfStringStringAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }
}
