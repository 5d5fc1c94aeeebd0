/*
 * Returns certificate characters 4000 to 4999 from the pair's JSON object, clamped to its length,
 * or an empty string if it is shorter.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

internal object BuildStammTSE14 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // For example, a 4001-character certificate gives only its last character, at index 4000.
        return if (it.second.optString("certificate").length > 4000) {
            it.second.optString("certificate").substring(
                4000,
                Math.min(it.second.optString("certificate").length, 5000)
            )
        } else ""
    }
}
