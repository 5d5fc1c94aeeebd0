/*
 * Converts CardPresentRoutingOptions to and from JSON objects with Moshi. Each of its two fields
 * is handled by an adapter obtained from the Moshi instance when this adapter is built. fromJson
 * reads names in any order, skips unknown ones and leaves absent fields null. toJson writes both
 * names in a fixed order and throws NullPointerException on a null root value.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class CardPresentRoutingOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<CardPresentRoutingOptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requestedPriority",
      "computedPriority")

  private val nullableRoutingPriorityAdapter: JsonAdapter<RoutingPriority?> =
      moshi.adapter(RoutingPriority::class.java, emptySet(), "requestedPriority")

  private val nullableListOfRoutingPriorityAdapter:
      JsonAdapter<List<RoutingPriority>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoutingPriority::class.java),
      emptySet(), "computedPriority")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CardPresentRoutingOptions").append(')') }

  public override fun fromJson(reader: JsonReader): CardPresentRoutingOptions {
    var requestedPriority: RoutingPriority? = null
    var computedPriority: List<RoutingPriority>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, so 0 and 1 follow the order given
      // to Options.of, and a name not in the table yields -1.
      when (reader.selectName(options)) {
        0 -> requestedPriority = nullableRoutingPriorityAdapter.fromJson(reader)
        1 -> computedPriority = nullableListOfRoutingPriorityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field missing from the JSON stays null here, so an empty object {} gives both properties
    // null.
    return CardPresentRoutingOptions(
        requestedPriority = requestedPriority,
        computedPriority = computedPriority
    )
  }

  public override fun toJson(writer: JsonWriter, value: CardPresentRoutingOptions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("requestedPriority")
    nullableRoutingPriorityAdapter.toJson(writer, value.requestedPriority)
    writer.name("computedPriority")
    nullableListOfRoutingPriorityAdapter.toJson(writer, value.computedPriority)
    writer.endObject()
  }
}
