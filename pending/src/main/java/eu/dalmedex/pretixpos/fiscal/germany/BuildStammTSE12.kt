/*
 * Returns certificate characters 2000 to 2999 from the pair's JSON object, clamped to its length,
 * or an empty string if it is shorter.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

internal object BuildStammTSE12 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // For example, a 2400-character certificate gives the 400 characters that start at offset
        // 2000.
        return if (it.second.optString("certificate").length > 2000) {
            it.second.optString("certificate").substring(
                2000,
                Math.min(it.second.optString("certificate").length, 3000)
            )
        } else ""
    }
}
