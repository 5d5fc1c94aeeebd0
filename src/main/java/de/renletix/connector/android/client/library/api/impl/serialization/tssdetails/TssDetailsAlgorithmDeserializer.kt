/*
 * Reads a TssDetails.AlgorithmPlain from the text of the JSON value, using the get function on the
 * AlgorithmPlain companion.
 */
package de.renletix.connector.android.client.library.api.impl.serialization.tssdetails

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import de.renletix.connector.android.api.model.TssDetails

internal class TssDetailsAlgorithmDeserializer: StdDeserializer<TssDetails.AlgorithmPlain>(TssDetails.AlgorithmPlain::class.java) {
    /**
     * The value is read as a tree first and then as text, so a number value also reaches get as a
     * string.
     */
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): TssDetails.AlgorithmPlain =
        parser.codec.readTree<JsonNode>(parser)
            .asText()
            .let(TssDetails.AlgorithmPlain.Companion::get)
}
