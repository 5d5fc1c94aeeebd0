/*
 * Converts ChargesList to and from JSON with Moshi. fromJson reads only the "data" key through a
 * Charge array adapter and records in a bit mask whether it appeared. It then builds the result
 * either directly or through a reflected defaults constructor, and toJson writes the same single
 * key back.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChargesListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val arrayOfChargeAdapter: JsonAdapter<Array<Charge>> =
      moshi.adapter(Types.arrayOf(Charge::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ChargesList>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChargesList").append(')') }

  public override fun fromJson(reader: JsonReader): ChargesList {
    var data: Array<Charge>? = null
    // Bit 0 is cleared once "data" is read, so the starting value -1 means no argument has been
    // supplied yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "data" throws here instead of being stored.
          data = arrayOfChargeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning "data" was present, so the plain constructor
    // can be called.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ChargesList(
        data = data as Array<Charge>
      )
    } else {
       // Otherwise the defaults constructor takes the mask plus a marker argument and fills in
       // unset parameters. The reflective lookup is cached in constructorRef.
       val localConstructor: Constructor<ChargesList> = this.constructorRef ?:
           ChargesList::class.java.getDeclaredConstructor(Array<Charge>::class.java, Int::class.java,
           Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
       localConstructor.newInstance(
           data, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChargesList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    arrayOfChargeAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
