/*
 * Lets Jackson write an org.json JSONObject as one quoted JSON string rather than as nested
 * fields.
 */
package eu.dalmedex.pretixpos.ui

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

import org.json.JSONObject

class JSONObjectSerializer(t: Class<JSONObject?>?) : StdSerializer<JSONObject?>(t) {

    override fun serialize(value: JSONObject?, gen: JsonGenerator?, provider: SerializerProvider?) {
        // With a null gen nothing is written; otherwise {"a":1} comes out as the string
        // "{\"a\":1}".
        gen?.writeString(value.toString())
    }
}
