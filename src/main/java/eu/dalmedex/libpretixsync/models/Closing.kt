package eu.dalmedex.libpretixsync.models

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Date

/**
 * A cash closing (end of a POS session) and the receipts it covers.
 */
data class Closing(
    val id: Long,
    val serverId: Long?,
    val isOpen: Boolean,
    val datetime: Date?,
    val firstReceiptId: Long?,
    val lastReceiptId: Long?,
    val paymentSum: BigDecimal?,
    val paymentSumCash: BigDecimal?,
    val cashCounted: BigDecimal?,
    val invoiceSettings: JSONObject,
    val cashierName: String?,
    val cashierNumericId: Long?,
    val cashierUserId: String?,
    val dsfinvkUploaded: Boolean,
    val json: JSONObject,
) {
    /** The closing's sums by payment type and tax rate, as the app stored them when closing. */
    val sums: JSONArray get() = json.optJSONArray("sums") ?: JSONArray()

    /** The same sums for training receipts; null when the closing has none stored. */
    val trainingSums: JSONArray? get() = json.optJSONArray("training_sums")

    /** The canceled lines' sums by tax rate and currency, as stored when closing. */
    val canceled: JSONArray get() = json.optJSONArray("canceled") ?: JSONArray()
}
