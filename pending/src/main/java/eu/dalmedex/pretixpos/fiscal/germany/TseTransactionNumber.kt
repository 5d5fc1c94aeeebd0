/*
 * Reads "transaction_number" from the JSON half as a long; optLong yields 0 rather than throwing
 * when the key is absent or not numeric.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseTransactionNumber : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.second.optLong("transaction_number")
}
