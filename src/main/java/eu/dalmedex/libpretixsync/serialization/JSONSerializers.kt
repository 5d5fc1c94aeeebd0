package eu.dalmedex.libpretixsync.serialization

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import org.json.JSONArray
import org.json.JSONObject

/** Writes an org.json object into Jackson output as raw JSON. */
class JSONObjectSerializer : JsonSerializer<JSONObject>() {
    override fun serialize(value: JSONObject, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeRawValue(value.toString())
    }
}

/** Writes an org.json array into Jackson output as raw JSON. */
class JSONArraySerializer : JsonSerializer<JSONArray>() {
    override fun serialize(value: JSONArray, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeRawValue(value.toString())
    }
}

/** Reads a JSON object from Jackson input into an org.json object. */
class JSONObjectDeserializer : JsonDeserializer<JSONObject>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): JSONObject {
        val node: JsonNode = p.codec.readTree(p)
        return JSONObject(node.toString())
    }
}

/** Reads a JSON array from Jackson input into an org.json array. */
class JSONArrayDeserializer : JsonDeserializer<JSONArray>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): JSONArray {
        val node: JsonNode = p.codec.readTree(p)
        return JSONArray(node.toString())
    }
}
