/*
 * Yields the receipt's own id from the receipt half of a receipt/JSON pair, ignoring the JSON
 * half.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseReceiptId : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.first.id
}
