/*
 * Turns the JSON half's "transaction_start" seconds into a Date, or null when absent.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject
import java.util.Date

internal object TseTransactionStart : (Pair<Receipt, JSONObject>) -> Any? {
    /**
     * Both the has and isNull checks are needed, since getLong throws on either case; seconds
     * times 1000 gives Date's milliseconds, e.g. 90 becomes Date(90000).
     */
    override fun invoke(entry: Pair<Receipt, JSONObject>) = (
            if (entry.second.has("transaction_start") && !entry.second.isNull("transaction_start")) Date(
                entry.second.getLong("transaction_start") * 1000
            ) else null
            )
}
