/*
 * Reads the integer "id" from the JSON half; getInt throws JSONException when the key is missing
 * or not numeric.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseJsonId : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.second.getInt("id")
}
