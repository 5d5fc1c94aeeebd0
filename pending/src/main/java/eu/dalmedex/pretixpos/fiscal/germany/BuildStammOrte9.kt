/*
 * Returns invoice_address_from_vat_id as read, without the trimTo step the other address fields
 * get.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte9 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from_vat_id")
    }
}
