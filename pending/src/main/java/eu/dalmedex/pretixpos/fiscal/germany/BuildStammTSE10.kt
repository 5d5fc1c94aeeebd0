/*
 * Reads the certificate string from the JSON object in the pair and ignores the Closing; later
 * builders continue at 1000-character offsets.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

// First 1000-character chunk of the TSE certificate
internal object BuildStammTSE10 : (Pair<Closing, JSONObject>) -> Any? {
    override fun invoke(it: Pair<Closing, JSONObject>): Any? {
        // Clamping the end to the length avoids a range error, so a 250-character certificate
        // comes back whole.
        return it.second.optString("certificate").substring(
            0,
            Math.min(it.second.optString("certificate").length, 1000)
        )
    }
}
