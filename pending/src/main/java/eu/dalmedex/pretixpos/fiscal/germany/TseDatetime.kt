/*
 * Yields the datetime of the receipt's closing, taken from the receipt half; the JSON half is
 * ignored.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseDatetime : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.first.closing.datetime
}
