/*
 * Converts PreAuthRequest to and from a JSON object with the string fields username and password,
 * using one Moshi String adapter for both. Reading matches each key against a prebuilt options
 * table, skips unknown keys, and throws Moshi errors for null values or missing fields. Writing
 * emits both fields in a fixed order.
 */
package com.fenvevo.identity.auth.implementation.sso.data.migration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PreAuthRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreAuthRequest>() {
    /**
     * selectName returns indexes in this order: 0 for username, 1 for password, -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    /**
     * 36 is the exact length of the result: 21 prefix characters, 14 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PreAuthRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PreAuthRequest {
        var username: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked only after the whole object is read, so keys may come in any
        // order; with duplicate keys the last value wins.
        return PreAuthRequest(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
