/*
 * Moshi adapter for a location field that the API returns either as a full object or as an ID
 * string. It writes the value back in the same shape, and the delegate adapter handles the full
 * Location object.
 */
package com.stripe.stripeterminal.internal.common.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.stripe.stripeterminal.external.models.ExpandableLocation
import com.stripe.stripeterminal.external.models.Location

internal class ExpandableLocationJsonAdapter {
    @FromJson fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<Location>): ExpandableLocation? {
        // The next token decides the form: an object is decoded as Expanded, and null yields null.
        // Any other token is read as a string ID, which throws unless it is a string or number.
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> ExpandableLocation.Expanded(delegate.fromJson(jsonReader)!!)
            JsonReader.Token.NULL -> jsonReader.nextNull()
            else -> ExpandableLocation.Reference(jsonReader.nextString())
        }
    }

    @ToJson fun toJson(jsonWriter: JsonWriter, location: ExpandableLocation?, delegate: JsonAdapter<Location>) {
        when (location) {
            is ExpandableLocation.Expanded -> delegate.toJson(jsonWriter, location.location)
            is ExpandableLocation.Reference -> jsonWriter.value(location.id)
            null -> jsonWriter.nullValue()
        }
    }
}
