/*
 * Puts the value under the "company" key, replacing any existing entry.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

object SetJsonCompany: Function2<JSONObject, String, Unit> {
    override fun invoke(jo: JSONObject, value: String) {
        jo.put("company", value)
    }
}
