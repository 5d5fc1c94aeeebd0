/*
 * Reads "process_data" from the JSON half; optString returns an empty string instead of throwing
 * when the key is absent.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseProcessData : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.second.optString("process_data")
}
