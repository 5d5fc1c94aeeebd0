/*
 * Converts SetupError to and from JSON with Moshi. The constructor looks up one delegate adapter
 * per field type. fromJson matches each JSON key by its position in options and collects values
 * into local variables before it builds the object. Unknown keys are skipped, and every field
 * except type may be absent or null; a null or missing type throws. toJson writes the eight keys
 * in a fixed order through the same delegates.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @suppress
 */
class SetupErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetupError>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for code up to 7
   * for type, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "declineCode", "docUrl",
      "message", "param", "paymentMethod", "paymentMethodType", "type")

  /**
   * Shared by all six nullable String fields, both when reading and when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val setupErrorTypeAdapter: JsonAdapter<SetupErrorType> = moshi.adapter(SetupErrorType::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SetupError").append(')')
    }

  override fun fromJson(reader: JsonReader): SetupError {
    var code: String? = null
    var declineCode: String? = null
    var docUrl: String? = null
    var message: String? = null
    var param: String? = null
    var paymentMethod: PaymentMethod? = null
    var paymentMethodType: String? = null
    // Kept nullable so a missing type key can be detected after the loop, even though the
    // SetupError property is non-null.
    var type: SetupErrorType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed so the reader is positioned at the next key.
          reader.skipValue()
        }
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> declineCode = nullableStringAdapter.fromJson(reader)
        2 -> docUrl = nullableStringAdapter.fromJson(reader)
        3 -> message = nullableStringAdapter.fromJson(reader)
        4 -> param = nullableStringAdapter.fromJson(reader)
        5 -> paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
        6 -> paymentMethodType = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for type fails here, while an absent key fails below when the
        // object is built.
        7 -> type = setupErrorTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
      }
    }
    reader.endObject()
    return SetupError(
        code = code,
        declineCode = declineCode,
        docUrl = docUrl,
        message = message,
        param = param,
        paymentMethod = paymentMethod,
        paymentMethodType = paymentMethodType,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetupError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("declineCode")
    nullableStringAdapter.toJson(writer, value_.declineCode)
    writer.name("docUrl")
    nullableStringAdapter.toJson(writer, value_.docUrl)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("param")
    nullableStringAdapter.toJson(writer, value_.param)
    writer.name("paymentMethod")
    nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("paymentMethodType")
    nullableStringAdapter.toJson(writer, value_.paymentMethodType)
    writer.name("type")
    setupErrorTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
