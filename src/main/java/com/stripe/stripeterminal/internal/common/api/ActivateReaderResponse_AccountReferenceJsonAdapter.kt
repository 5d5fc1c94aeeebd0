/*
 * Reads and writes the nested account reference object with Moshi, in the same way as the outer
 * response adapter but for a single optional storeId key. Unknown keys are skipped, and a one-bit
 * mask records whether storeId was present.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ActivateReaderResponse_AccountReferenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateReaderResponse.AccountReference>() {
  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("ActivateReaderResponse.AccountReference").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("storeId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "storeId")

  @Volatile
  private var constructorRef: Constructor<ActivateReaderResponse.AccountReference>? = null

  public override fun fromJson(reader: JsonReader): ActivateReaderResponse.AccountReference {
    var storeId: String? = null
    // Bit 0x1 stays set until storeId is read, and it is cleared even when the value read is JSON
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          storeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
      }
    }
    reader.endObject()
    // Example: with storeId present, the mask is -1 with 0x1 cleared, which is 0xFFFFFFFE, so the
    // constructor is called directly. An empty object leaves the mask at -1 and takes the
    // reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return ActivateReaderResponse.AccountReference(
          storeId = storeId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActivateReaderResponse.AccountReference> =
        this.constructorRef ?:
        ActivateReaderResponse.AccountReference::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    .apply {
      // Caches the constructor that was looked up, so later objects without storeId skip the
      // reflection lookup.
      this@ActivateReaderResponse_AccountReferenceJsonAdapter.constructorRef = this
    }
    // Passing the mask with bit 0x1 still set makes storeId take its declared default of null.
    return localConstructor.newInstance(
        storeId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivateReaderResponse.AccountReference?):
      Unit {
    // Only non-null objects are written, so callers that need null output must use a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    nullableStringAdapter.toJson(writer, value_.storeId)
    writer.endObject()
  }
}
