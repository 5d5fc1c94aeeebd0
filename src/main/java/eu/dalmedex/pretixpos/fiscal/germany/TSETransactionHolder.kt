/*
 * Bundles a closing, a receipt and a JSON object into one immutable value with data-class
 * equality.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import org.json.JSONObject

data class TSETransactionHolder(
    val closing: Closing,
    val receipt: Receipt,
    val data: JSONObject
)
