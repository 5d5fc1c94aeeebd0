/*
 * Reads "error_message" from the JSON half; org.json's optString returns an empty string instead
 * of throwing when the key is absent.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseErrorMessage : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.second.optString("error_message")
}
