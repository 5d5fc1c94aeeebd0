/*
 * Reads the invoice from-address city from the closing's invoice settings and passes it through
 * trimTo.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal val stammAbschlussCity = { p: Closing ->
    p.invoiceSettings.optString("invoice_address_from_city").trimTo()
}
