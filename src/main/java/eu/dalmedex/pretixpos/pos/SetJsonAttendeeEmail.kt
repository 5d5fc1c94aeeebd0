/*
 * Stores the email under "attendee_email" in the JSON object, overwriting any previous value.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

object SetJsonAttendeeEmail: Function2<JSONObject, String, Unit> {
    override fun invoke(jo: JSONObject, value: String) {
        jo.put("attendee_email", value)
    }
}
