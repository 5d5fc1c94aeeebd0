/*
 * Puts the value under the "requested_valid_from" key, replacing any earlier entry there.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

object PutJsonRequestedValidFrom: Function2<JSONObject, String, Unit> {
    override fun invoke(jo: JSONObject, value: String) {
        jo.put("requested_valid_from", value)
    }
}
