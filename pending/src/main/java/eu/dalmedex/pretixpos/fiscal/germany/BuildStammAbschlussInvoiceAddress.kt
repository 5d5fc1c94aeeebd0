/*
 * Takes invoice_address_from from invoiceSettings, turns each newline into ", " (so "A\nB" gives
 * "A, B"), then calls trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussInvoiceAddress: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from").replace("\n", ", ").trimTo()
    }
}
