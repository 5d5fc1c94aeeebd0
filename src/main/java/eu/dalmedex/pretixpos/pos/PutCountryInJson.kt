/*
 * Stores a value under "country" in a JSON object, replacing any earlier one.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

internal object PutCountryInJson : (JSONObject, String) -> Unit {
  override fun invoke(jo: JSONObject, value: String) {
    jo.put("country", value)
  }
}
