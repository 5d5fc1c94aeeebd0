/*
 * Reads invoice_address_from_city from the closing's invoice settings and passes the value through
 * trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte7 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from_city").trimTo()
    }
}
