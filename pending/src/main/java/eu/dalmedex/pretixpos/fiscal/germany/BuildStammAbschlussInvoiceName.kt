/*
 * Takes invoice_address_from_name from the closing's invoiceSettings and passes it through trimTo
 * without other changes.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussInvoiceName: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from_name").trimTo()
    }
}
