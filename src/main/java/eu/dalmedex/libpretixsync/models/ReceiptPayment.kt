package eu.dalmedex.libpretixsync.models

import org.json.JSONObject
import java.math.BigDecimal

/**
 * One payment of a receipt (a receipt may be paid in parts, e.g. gift card and cash).
 */
data class ReceiptPayment(
    val id: Long,
    val receiptId: Long?,
    val paymentType: Receipt.PaymentType?,
    val status: String?,
    val amount: BigDecimal?,
    val detailsJson: JSONObject?,
)
