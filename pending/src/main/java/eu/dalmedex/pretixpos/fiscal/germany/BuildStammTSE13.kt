/*
 * Returns certificate characters 3000 to 3999 from the pair's JSON object, clamped to its length,
 * or an empty string if it is shorter.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

internal object BuildStammTSE13 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // For example, a 5000-character certificate gives a full 1000-character slice, from index
        // 3000 to 3999.
        return if (it.second.optString("certificate").length > 3000) {
            it.second.optString("certificate").substring(
                3000,
                Math.min(it.second.optString("certificate").length, 4000)
            )
        } else ""
    }
}
