/*
 * Reads and writes GeneratedFrom objects as JSON through Moshi, with three nullable fields: charge
 * and setupAttempt as strings, and paymentMethodDetails through its own adapter. fromJson records
 * in a bitmask which keys appeared. When all three appeared, it calls the plain constructor.
 * Otherwise it calls the default-applying constructor, found by reflection and cached in
 * constructorRef. toJson always writes all three names in a fixed order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GeneratedFromJsonAdapter(moshi: Moshi) : JsonAdapter<GeneratedFrom>() {
  private val options: JsonReader.Options = JsonReader.Options.of("charge", "paymentMethodDetails",
      "setupAttempt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "charge")

  private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
      moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

  @Volatile
  private var constructorRef: Constructor<GeneratedFrom>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GeneratedFrom").append(')') }

  public override fun fromJson(reader: JsonReader): GeneratedFrom {
    var charge: String? = null
    var paymentMethodDetails: PaymentMethodDetails? = null
    var setupAttempt: String? = null
    // Every bit starts set, and reading a field clears its bit: bit 0 for charge, bit 1 for
    // paymentMethodDetails, bit 2 for setupAttempt. A bit still set means that key was absent, so
    // the constructor applies that parameter's declared default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          charge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          paymentMethodDetails = nullablePaymentMethodDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          setupAttempt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff8 only when all three low bits were cleared, meaning every key
    // appeared, even if its value was null. With only charge present, the mask is 0xfffffffe and
    // the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeneratedFrom(
          charge = charge,
          paymentMethodDetails = paymentMethodDetails,
          setupAttempt = setupAttempt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GeneratedFrom> = this.constructorRef ?:
          GeneratedFrom::class.java.getDeclaredConstructor(String::class.java,
          PaymentMethodDetails::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // After the first lookup, constructorRef holds the constructor, so later calls skip
      // getDeclaredConstructor. The mask tells the constructor which parameters to default, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          charge,
          paymentMethodDetails,
          setupAttempt,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: GeneratedFrom?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("charge")
    nullableStringAdapter.toJson(writer, value.charge)
    writer.name("paymentMethodDetails")
    nullablePaymentMethodDetailsAdapter.toJson(writer, value.paymentMethodDetails)
    writer.name("setupAttempt")
    nullableStringAdapter.toJson(writer, value.setupAttempt)
    writer.endObject()
  }
}
