/*
 * Wraps a stored order row. Payments, refunds and the other server data stay in json and are read
 * on every access. pendingTotal combines the total with those two arrays to find the amount still
 * due.
 */
package eu.dalmedex.libpretixsync.models

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * An order as the sync stored it; the rest of the server's data is in json.
 */
data class Order(
    val id: Long,
    val eventSlug: String?,
    val code: String,
    val status: Status,
    val email: String?,
    val checkInAttention: Boolean,
    val checkInText: String?,
    val validIfPending: Boolean,
    val deleteAfterTimestamp: Long?,
    val json: JSONObject,
) {
    /** Order states; value is the server's code for the state. */
    enum class Status(val value: String) {
        PENDING("n"),
        PAID("p"),
        EXPIRED("e"),
        CANCELED("c");

        /**
         * Any unknown or null code maps to PENDING, never to an error.
         */
        companion object {
            @JvmStatic
            fun fromValue(value: String?): Status = entries.firstOrNull { it.value == value } ?: PENDING
        }
    }

    val testMode: Boolean get() = json.optBoolean("testmode", false)
    val requiresApproval: Boolean get() = json.optBoolean("require_approval", false)
    val phone: String? get() = json.optString("phone", "").takeIf { it.isNotEmpty() && it != "null" }
    val comment: String? get() = json.optString("comment", "").takeIf { it.isNotEmpty() && it != "null" }
    /**
     * Orders without a "sales_channel" key count as "web".
     */
    val salesChannel: String get() = json.optString("sales_channel", "web")
    val datetime: String? get() = json.optString("datetime", "").ifEmpty { null }
    val total: BigDecimal get() = BigDecimal(json.optString("total", "0.00").ifEmpty { "0.00" })
    val payments: JSONArray get() = json.optJSONArray("payments") ?: JSONArray()
    val refunds: JSONArray get() = json.optJSONArray("refunds") ?: JSONArray()

    /** The amount still to be paid (total minus payments plus refunds); null if unknown. */
    val pendingTotal: BigDecimal?
        get() {
            // Without a "payments" key the paid amount is unknown, so null is returned rather than
            // the full total.
            if (!json.has("payments")) return null
            var paid = BigDecimal.ZERO
            val payments = json.optJSONArray("payments")
            if (payments != null) {
                for (i in 0 until payments.length()) {
                    val p = payments.getJSONObject(i)
                    // Refunded payments still count here. The refunds loop below takes their money
                    // back out. For example, total 50.00 with a confirmed payment of 50.00 and a
                    // done refund of 20.00 gives paid 30.00 and a pending total of 20.00.
                    if (p.optString("state") in listOf("confirmed", "refunded")) paid = paid.add(BigDecimal(p.optString("amount", "0")))
                }
            }
            val refunds = json.optJSONArray("refunds")
            if (refunds != null) {
                for (i in 0 until refunds.length()) {
                    val r = refunds.getJSONObject(i)
                    // Refunds in the done, transit or created state reduce the paid sum. Other
                    // refund states are ignored.
                    if (r.optString("state") in listOf("done", "transit", "created")) paid = paid.subtract(BigDecimal(r.optString("amount", "0")))
                }
            }
            return total.subtract(paid)
        }
}
