/*
 * Translates the receipt's payment type through paymentTypeToExportType and returns that result
 * unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfZahlartenPaymentType : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return paymentTypeToExportType(it.payment_type)
    }
}
