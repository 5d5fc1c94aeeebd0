/*
 * Reads invoice_address_from_name from the closing's invoice settings, where a missing key gives
 * an empty string, and passes it through trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte4 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.invoiceSettings.optString("invoice_address_from_name").trimTo()
    }
}
