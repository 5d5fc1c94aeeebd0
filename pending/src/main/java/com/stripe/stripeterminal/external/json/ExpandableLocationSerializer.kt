/*
 * Converts an ExpandableLocation to and from JSON, where a location appears either as a bare
 * string id or as a full nested object. Serializing writes a Reference as its id string and an
 * Expanded as the encoded Location object; deserializing reads one JSON element and picks the
 * variant by its shape. Both directions work only with the Json format, because they need its Json
 * instance to handle the nested Location.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.models.ExpandableLocation
import com.stripe.stripeterminal.external.models.Location
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@OptIn(ExperimentalSerializationApi::class)
object ExpandableLocationSerializer : KSerializer<ExpandableLocation> {
    /**
     * The CONTEXTUAL kind fits because the encoded shape is not fixed: it may be a string or an
     * object.
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor("ExpandableLocation", SerialKind.CONTEXTUAL)

    override fun serialize(encoder: Encoder, value: ExpandableLocation) {
        // Any non-Json encoder fails the cast and gets an exception instead of a fallback
        // encoding.
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("This serializer can be used only with Json format")
        when (value) {
            is ExpandableLocation.Reference -> {
                jsonEncoder.encodeString(value.id)
            }
            is ExpandableLocation.Expanded -> {
                jsonEncoder.encodeJsonElement(
                    jsonEncoder.json.encodeToJsonElement(Location.serializer(), value.location)
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): ExpandableLocation {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json format")
        val element = jsonDecoder.decodeJsonElement()
        val json = jsonDecoder.json
        return when {
            // An object such as {"id":"abc",...} becomes Expanded, while a quoted string such as
            // "abc" becomes Reference.
            element is JsonObject ->
                ExpandableLocation.Expanded(
                    json.decodeFromJsonElement(Location.serializer(), element)
                )
            // The isString check rejects unquoted primitives, so 42, true or null fall to the
            // exception below, as do arrays.
            element is JsonPrimitive && element.isString ->
                ExpandableLocation.Reference(element.content)
            else ->
                throw SerializationException("Unexpected JSON element: $element")
        }
    }
}
