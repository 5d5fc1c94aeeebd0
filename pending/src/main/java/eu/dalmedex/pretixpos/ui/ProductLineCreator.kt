/*
 * Adds the activity's pending product request to the given receipt as a line, with the current
 * voucher, and clears that voucher once its usages are used up.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

internal class ProductLineCreator(private val activity: MainActivity) : (ReceiptWrapper) -> ReceiptLine {
    override fun invoke(t: ReceiptWrapper): ReceiptLine {
        val product = activity.productRequest!!.product
        val variation = activity.productRequest!!.variation
        val price = activity.productRequest!!.freePrice
        return t.addLine(product, variation, price, null, activity.productRequest!!.answers, activity.voucher).apply {
            // Drop the voucher once all of its usages are taken
            activity.voucher?.let { _voucher ->
                val redeemed = _voucher.redeemed + t.lines.filter { it.canceled == false && it.voucher_code == activity.voucher?.code }.count()
                // Example: server-side redeemed 3 plus 2 uncanceled lines using the code gives 5;
                // with max_usages 5 the voucher is cleared.
                if (redeemed >= activity.voucher!!.max_usages) {
                    activity.voucher = null
                }
            }
        }
    }

}
