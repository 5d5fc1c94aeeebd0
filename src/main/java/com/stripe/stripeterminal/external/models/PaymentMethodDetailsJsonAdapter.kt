/*
 * Converts between JSON objects and PaymentMethodDetails with Moshi. Reading matches each name
 * against a fixed option list, hands the value to a nested adapter, and records in a bit mask
 * which of the three fields appeared. Writing emits all three names in a fixed order. The card and
 * Interac fields share one CardPresentDetails adapter, and the reflective constructor lookup is
 * cached across calls.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodDetailsJsonAdapter(moshi: Moshi): JsonAdapter<PaymentMethodDetails>() {

  /**
   * selectName returns the position in this list, so the order must match the 0, 1 and 2 branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "type",
          "cardPresent",
          "interacPresent")

  private val nullablePaymentMethodTypeAdapter: JsonAdapter<PaymentMethodType> =
      moshi.adapter(
          PaymentMethodType::class.java, emptySet(), "type")

  private val nullableCardPresentDetailsAdapter: JsonAdapter<CardPresentDetails> =
      moshi.adapter(
          CardPresentDetails::class.java, emptySet(), "cardPresentDetails")

  /**
   * Looked up on first use and then reused; if two threads race, each looks it up and stores an
   * equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentMethodDetails>? = null

  override fun toString(): String = StringBuilder(42).apply {
    append("GeneratedJsonAdapter(")
    append("PaymentMethodDetails")
    append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): PaymentMethodDetails {
    var type: PaymentMethodType? = null
    var cardPresentDetails: CardPresentDetails? = null
    var interacPresentDetails: CardPresentDetails? = null
    // Starts with every bit set; type clears bit 0, cardPresent bit 1 and interacPresent bit 2.
    var mask: Int = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullablePaymentMethodTypeAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          cardPresentDetails = nullableCardPresentDetailsAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          interacPresentDetails = nullableCardPresentDetailsAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, meaning all three names were read; if only type was
    // read, mask is -2 and the else branch runs.
    if (mask == -8) {
      return PaymentMethodDetails(
          type,
          cardPresentDetails,
          interacPresentDetails)
    } else {
      // Kotlin's defaults constructor takes the mask so absent fields get their declared defaults;
      // the trailing null fills the marker parameter.
      val localConstructor: Constructor<PaymentMethodDetails> = this.constructorRef ?:
          PaymentMethodDetails::class.java.getDeclaredConstructor(PaymentMethodType::class.java,
              CardPresentDetails::class.java, CardPresentDetails::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          cardPresentDetails,
          interacPresentDetails,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // These names match the option list so written output reads back; null fields are still
    // written under their names.
    writer.name("type")
    nullablePaymentMethodTypeAdapter.toJson(writer, value_.type)
    writer.name("cardPresent")
    nullableCardPresentDetailsAdapter.toJson(writer, value_.cardPresentDetails)
    writer.name("interacPresent")
    nullableCardPresentDetailsAdapter.toJson(writer, value_.interacPresentDetails)
    writer.endObject()
  }
}
