/*
 * Converts SetupIntentPaymentMethodDetails to and from a JSON object keyed "type", "cardPresent"
 * and "interacPresent". fromJson records in a bit mask which keys appeared. If all three did, it
 * calls the constructor directly; otherwise it calls the Kotlin defaults constructor by
 * reflection, so absent fields take their declared defaults. toJson always writes all three keys.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetupIntentPaymentMethodDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<SetupIntentPaymentMethodDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "cardPresent",
      "interacPresent")

  private val nullablePaymentMethodTypeAdapter: JsonAdapter<PaymentMethodType?> =
      moshi.adapter(PaymentMethodType::class.java, setOf(), "type")

  private val nullableSetupIntentCardPresentDetailsAdapter:
      JsonAdapter<SetupIntentCardPresentDetails?> =
      moshi.adapter(SetupIntentCardPresentDetails::class.java, setOf(),
      "cardPresentDetails")

  @Volatile
  private var constructorRef: Constructor<SetupIntentPaymentMethodDetails>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SetupIntentPaymentMethodDetails").append(')') }

  override fun fromJson(reader: JsonReader): SetupIntentPaymentMethodDetails {
    var type: PaymentMethodType? = null
    var cardPresentDetails: SetupIntentCardPresentDetails? = null
    var interacPresentDetails: SetupIntentCardPresentDetails? = null
    // Starts with every bit set. Reading a key clears its bit (bit 0 type, bit 1 cardPresent, bit
    // 2 interacPresent), so a set bit marks a parameter that still needs its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullablePaymentMethodTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          cardPresentDetails = nullableSetupIntentCardPresentDetailsAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // Reuses the card-present adapter, so "interacPresent" is parsed into the same
          // SetupIntentCardPresentDetails type.
          interacPresentDetails = nullableSetupIntentCardPresentDetailsAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff8 only when all three low bits were cleared. For example, a body with only
    // "type" leaves 0xfffffffe, so the reflective path runs and both details fields get their
    // defaults.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SetupIntentPaymentMethodDetails(
          type = type,
          cardPresentDetails = cardPresentDetails,
          interacPresentDetails = interacPresentDetails
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SetupIntentPaymentMethodDetails> =
          this.constructorRef ?: SetupIntentPaymentMethodDetails::class.java.getDeclaredConstructor(
          PaymentMethodType::class.java, SetupIntentCardPresentDetails::class.java,
          SetupIntentCardPresentDetails::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the lookup's parameter order, and the trailing null fills the
      // default-constructor marker slot.
      localConstructor.newInstance(
          type,
          cardPresentDetails,
          interacPresentDetails,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SetupIntentPaymentMethodDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullablePaymentMethodTypeAdapter.toJson(writer, value.type)
    writer.name("cardPresent")
    nullableSetupIntentCardPresentDetailsAdapter.toJson(writer, value.cardPresentDetails)
    writer.name("interacPresent")
    nullableSetupIntentCardPresentDetailsAdapter.toJson(writer, value.interacPresentDetails)
    writer.endObject()
  }
}
