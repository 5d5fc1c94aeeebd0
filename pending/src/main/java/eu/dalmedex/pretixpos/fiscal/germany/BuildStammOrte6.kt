/*
 * Reads invoice_address_from_zipcode from the closing's invoice settings and passes the value
 * through trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte6 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from_zipcode").trimTo()
    }
}
