/*
 * Moshi adapter between NonceResponse and a JSON object with a string "nonce" and a Date
 * "expires_at". The string and Date work is delegated to adapters obtained from the supplied
 * Moshi. Reading matches names against the options table, skips unknown members and insists that
 * both fields end up non-null. Writing emits both keys in a fixed order.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class NonceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NonceResponse>() {
  /**
   * The option index maps to the field: 0 is "nonce" and 1 is "expires_at".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nonce", "expires_at")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "nonce")

  /**
   * Construction depends on the given Moshi being able to supply an adapter for Date, and the
   * "expires_at" format is whatever that adapter uses.
   */
  private val dateAdapter: JsonAdapter<Date> =
      moshi.adapter(Date::class.java, emptySet(), "expiresAt")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NonceResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): NonceResponse {
    var nonce: String? = null
    var expiresAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nonce = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nonce", "nonce", reader)
        1 -> expiresAt = dateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expiresAt", "expires_at", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required. For example, {"nonce":"a"} with no "expires_at" throws
    // missingProperty naming expiresAt and expires_at.
    return NonceResponse(
        nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NonceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nonce")
    stringAdapter.toJson(writer, value_.nonce)
    // The written keys match the read options, so output parsed again by fromJson gives an equal
    // NonceResponse.
    writer.name("expires_at")
    dateAdapter.toJson(writer, value_.expiresAt)
    writer.endObject()
  }
}
