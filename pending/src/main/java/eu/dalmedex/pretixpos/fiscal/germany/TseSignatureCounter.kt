/*
 * Reads "signature_counter" from the JSON half as a long; optLong yields 0 when the key is absent
 * or not numeric.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import org.json.JSONObject

internal object TseSignatureCounter : (Pair<Receipt, JSONObject>) -> Any? {
    override fun invoke(entry: Pair<Receipt, JSONObject>) = entry.second.optLong("signature_counter")
}
