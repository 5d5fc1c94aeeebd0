/*
 * Returns the invoice from-address VAT id from the closing's invoice settings as stored.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal val stammAbschlussVatId = { p: Closing ->
    p.invoiceSettings.optString("invoice_address_from_vat_id")
}
