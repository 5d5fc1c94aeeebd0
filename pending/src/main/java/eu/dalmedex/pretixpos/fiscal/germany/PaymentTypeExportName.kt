/*
 * Maps a receipt's payment type to its export name through paymentTypeToExportName.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object PaymentTypeExportName : Function1<Receipt, Any?> {
    override fun invoke(receipt: Receipt): Any? =
        paymentTypeToExportName(receipt.payment_type)
}
