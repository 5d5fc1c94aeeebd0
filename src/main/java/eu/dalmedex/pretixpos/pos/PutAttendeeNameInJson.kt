/*
 * Stores a value under "attendee_name" in a JSON object, replacing any earlier one.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

internal object PutAttendeeNameInJson : (JSONObject, String) -> Unit {
  override fun invoke(jo: JSONObject, value: String) {
    jo.put("attendee_name", value)
  }
}
