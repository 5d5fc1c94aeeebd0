/*
 * Stores a value under "city" in a JSON object, replacing any earlier one.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

internal object PutCityInJson : (JSONObject, String) -> Unit {
  override fun invoke(jo: JSONObject, value: String) {
    jo.put("city", value)
  }
}
