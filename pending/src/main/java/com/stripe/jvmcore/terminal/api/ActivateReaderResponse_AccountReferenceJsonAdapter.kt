/*
 * Converts ActivateReaderResponse.AccountReference to and from a JSON object holding one optional
 * storeId string, in the same pattern as the outer response adapter. fromJson records in a one-bit
 * mask whether storeId appeared. If it did, fromJson calls the constructor directly; otherwise it
 * reflectively calls the cached defaults constructor so storeId takes its declared default. toJson
 * always writes the storeId name.
 */
package com.stripe.jvmcore.terminal.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.jvmcore.terminal.api.ActivateReaderResponse.AccountReference
import java.lang.reflect.Constructor

public class ActivateReaderResponse_AccountReferenceJsonAdapter(moshi: Moshi) :
  JsonAdapter<AccountReference>() {

  private val options: JsonReader.Options

  @Volatile
  private var constructorRef: Constructor<AccountReference>? = null
  private val nullableStringAdapter: JsonAdapter<String?>

  init {
    val options = JsonReader.Options.of("storeId")
    this.options = options
    nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(),
        "storeId")
  }

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ActivateReaderResponse.AccountReference")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AccountReference {
    var storeId: String? = null
    // A set bit 0 means storeId was not seen; reading it, even as JSON null, clears that bit.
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
          mask0 = mask0 and (1 shl 0).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so equality means storeId was present; an empty object
    // leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present - invoke the constructor directly.
      return AccountReference(
          storeId = storeId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountReference> = this.constructorRef ?:
          AccountReference::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the synthetic constructor which parameters to default, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
      /* args[0] = */ storeId,
      /* args[1] = */ mask0,
      /* args[2] = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AccountReference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    nullableStringAdapter.toJson(writer, value_.storeId)
    writer.endObject()
  }
}
