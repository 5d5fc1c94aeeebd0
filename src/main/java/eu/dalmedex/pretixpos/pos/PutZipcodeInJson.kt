/*
 * Stores a value under "zipcode" in a JSON object, replacing any earlier one.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

internal object PutZipcodeInJson : (JSONObject, String) -> Unit {
  override fun invoke(jo: JSONObject, value: String) {
    jo.put("zipcode", value)
  }
}
