/*
 * Converts AmountDetails to and from a JSON object with a single tip key, and hands the nested
 * value to Moshi's Tip adapter. Reading records in a one-bit mask whether tip appeared. If it did,
 * the plain constructor runs; otherwise a cached reflective constructor supplies the default.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "SuspiciousCollectionReassignment")
class AmountDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AmountDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tip")

  private val nullableTipAdapter: JsonAdapter<Tip?> =
      moshi.adapter(Tip::class.java, emptySet(), "tip")

  @Volatile
  private var constructorRef: Constructor<AmountDetails>? = null

  override fun toString(): String =
      buildString(35) {
        append("GeneratedJsonAdapter(").append("AmountDetails").append(')')
      }

  override fun fromJson(reader: JsonReader): AmountDetails {
    var tip: Tip? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tip = nullableTipAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unrecognised keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so tip was present, even as JSON null.
    if (mask0 == 0xfffffffe.toInt()) {
      return AmountDetails(
          tip
      )
    } else {
      // This branch runs only when tip was absent; mask -1 tells the synthetic constructor to use
      // tip's default.
      val localConstructor: Constructor<AmountDetails> = this.constructorRef ?:
          AmountDetails::class.java.getDeclaredConstructor(Tip::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          tip,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AmountDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip")
    nullableTipAdapter.toJson(writer, value_.tip)
    writer.endObject()
  }
}
