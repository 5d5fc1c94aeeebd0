/*
 * Asks the receipt's closing for the tax key that matches the line's type and tax rate; !! throws
 * if the receipt has no closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstTaxKey = { p: ReceiptLine ->
    val closing = p.getReceipt().getClosing()!!
    closing.getTaxKey(p.getType(), p.getTax_rate())
}
