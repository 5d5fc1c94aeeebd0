/*
 * Builds the tax key by passing the line's closing, type and tax rate to getTaxKey.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoTaxKey: (ReceiptLine) -> Any =
    { getTaxKey(it.receipt.closing, it.type, it.tax_rate) }
