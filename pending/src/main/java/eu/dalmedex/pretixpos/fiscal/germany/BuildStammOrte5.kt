/*
 * Reads the invoice_address_from setting and turns its line breaks into separators before trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte5 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        // For example, "Main St 1\nFloor 2" becomes "Main St 1, Floor 2".
        return it.invoiceSettings.optString("invoice_address_from").replace("\n", ", ")
            .trimTo()
    }
}
