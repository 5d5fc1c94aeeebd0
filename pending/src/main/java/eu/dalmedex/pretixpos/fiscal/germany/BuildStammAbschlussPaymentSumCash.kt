/*
 * Returns the closing's payment_sum_cash unchanged; no rounding or formatting happens here.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussPaymentSumCash: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.payment_sum_cash
    }
}
