/*
 * Adds the requested product to a receipt with the activity's current voucher. It then clears that
 * voucher once the redemptions already recorded, plus this receipt's uncanceled lines with its
 * code, reach its usage limit.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

class ProductRequestLines(
    private val request: MainActivity.ProductRequest,
    private val answers: List<Answer>,
    private val activity: MainActivity
): (ReceiptWrapper) -> List<ReceiptLine> {
    override fun invoke(rw: ReceiptWrapper): List<ReceiptLine> {
        // takeIf turns a zero or negative reusable-medium value into null.
        val lines = rw.addLine(request.product, request.variation, request.freePrice, request.seatGuid, answers, activity.voucher, request.addonsSelected, request.useReusableMedium?.takeIf { it > 0 })
        if (activity.voucher != null) {
            // Drop the voucher once its remaining usages are used up by this receipt
            val newRedeemed = activity.voucher!!.redeemed + rw.lines.filter { line -> !line.canceled && line.voucher_code == activity.voucher?.code }.size
            // Example: redeemed 3 plus two matching lines gives 5, and with max_usages 5 the
            // voucher is cleared.
            if (newRedeemed >= activity.voucher!!.max_usages) {
                activity.voucher = null
            }
        }
        return lines
    }

}
