/*
 * Reads a SelfCheckResponse.Code from the text of the JSON value, using the get function on the
 * Code companion.
 */
package de.renletix.connector.android.client.library.api.impl.serialization.selfcheck

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import de.renletix.connector.android.api.model.SelfCheckResponse

internal class SelfcheckErrorCodeDeserializer: StdDeserializer<SelfCheckResponse.Code>(SelfCheckResponse.Code::class.java) {
    /**
     * The value is read as a tree first, so a number value also reaches get as text.
     */
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): SelfCheckResponse.Code =
        parser.codec.readTree<JsonNode>(parser)
            .asText()
            .let(SelfCheckResponse.Code.Companion::get)
}
