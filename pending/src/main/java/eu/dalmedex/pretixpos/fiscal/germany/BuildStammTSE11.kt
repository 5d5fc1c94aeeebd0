/*
 * Returns certificate characters 1000 to 1999 from the pair's JSON object, clamped to the string's
 * length, or an empty string if it is shorter.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

internal object BuildStammTSE11 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // A 1500-character certificate gives characters 1000–1499, and one of exactly 1000
        // characters gives an empty string.
        return if (it.second.optString("certificate").length > 1000) {
            it.second.optString("certificate").substring(
                1000,
                Math.min(it.second.optString("certificate").length, 2000)
            )
        } else ""
    }
}
