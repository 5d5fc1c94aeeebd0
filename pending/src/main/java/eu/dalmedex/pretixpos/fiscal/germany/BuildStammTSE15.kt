/*
 * Returns certificate characters 5000 to 5999 from the pair's JSON object, clamped to its length,
 * or an empty string if it is shorter.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

internal object BuildStammTSE15 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // The end is clamped at 6000, so characters from index 6000 onward are not part of this
        // slice.
        return if (it.second.optString("certificate").length > 5000) {
            it.second.optString("certificate").substring(
                5000,
                Math.min(it.second.optString("certificate").length, 6000)
            )
        } else ""
    }
}
