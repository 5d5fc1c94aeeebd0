/*
 * Lets Jackson write an org.json JSONArray as one JSON string holding the array's text, not as a
 * nested array.
 */
package eu.dalmedex.pretixpos.ui

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

import org.json.JSONArray

class JSONArraySerializer(t: Class<JSONArray?>?) : StdSerializer<JSONArray?>(t) {

    override fun serialize(value: JSONArray?, gen: JsonGenerator?, provider: SerializerProvider?) {
        // Kotlin's nullable toString makes a null array the text null, still written as a string.
        gen?.writeString(value.toString())
    }
}
