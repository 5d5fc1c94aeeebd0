/*
 * Converts InnerError to and from a JSON object whose keys match its property names. The Moshi
 * instance supplies the nested adapters once, at construction. fromJson matches each key against a
 * prebuilt name table and dispatches on its position, and toJson writes the same eight keys in a
 * fixed order.
 */
package com.stripe.stripeterminal.external.serialization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.stripe.stripeterminal.external.api.ApiErrorType
import com.stripe.stripeterminal.external.models.PaymentIntent

class InnerErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InnerError>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must stay
   * in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("charge", "code", "declineCode", "docUrl", "message",
      "param", "paymentIntent", "type")

  /**
   * One String adapter serves all six text fields, and the last argument only labels the property
   * in Moshi's messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "charge")

  private val nullablePaymentIntentAdapter: JsonAdapter<PaymentIntent?> =
      moshi.adapter(PaymentIntent::class.java, emptySet(), "paymentIntent")

  private val nullableApiErrorTypeAdapter: JsonAdapter<ApiErrorType?> =
      moshi.adapter(ApiErrorType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("InnerError").append(')')
    }

  /**
   * A key missing from the object leaves its field null. If a key repeats, the later value wins:
   * two "code" entries, "a" then "b", give code = "b".
   */
  override fun fromJson(reader: JsonReader): InnerError {
    var charge: String? = null
    var code: String? = null
    var declineCode: String? = null
    var docUrl: String? = null
    var message: String? = null
    var param: String? = null
    var paymentIntent: PaymentIntent? = null
    var type: ApiErrorType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> charge = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> declineCode = nullableStringAdapter.fromJson(reader)
        3 -> docUrl = nullableStringAdapter.fromJson(reader)
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> param = nullableStringAdapter.fromJson(reader)
        6 -> paymentIntent = nullablePaymentIntentAdapter.fromJson(reader)
        7 -> type = nullableApiErrorTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InnerError(
        charge = charge,
        code = code,
        declineCode = declineCode,
        docUrl = docUrl,
        message = message,
        param = param,
        paymentIntent = paymentIntent,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: InnerError?) {
    // This method cannot write a null InnerError itself, so a caller with a nullable value must
    // use the nullSafe wrapper that the message names.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight names are written on every call, even for null properties, and the writer's
    // settings decide whether those nulls appear in the output.
    writer.beginObject()
    writer.name("charge")
    nullableStringAdapter.toJson(writer, value.charge)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("declineCode")
    nullableStringAdapter.toJson(writer, value.declineCode)
    writer.name("docUrl")
    nullableStringAdapter.toJson(writer, value.docUrl)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("param")
    nullableStringAdapter.toJson(writer, value.param)
    writer.name("paymentIntent")
    nullablePaymentIntentAdapter.toJson(writer, value.paymentIntent)
    writer.name("type")
    nullableApiErrorTypeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
