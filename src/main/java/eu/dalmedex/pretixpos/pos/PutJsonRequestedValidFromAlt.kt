/*
 * Writes the value to the "requested_valid_from" key of the JSON object, overwriting a previous
 * value.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

object PutJsonRequestedValidFromAlt: Function2<JSONObject, String, Unit> {
    override fun invoke(jo: JSONObject, value: String) {
        jo.put("requested_valid_from", value)
    }
}
