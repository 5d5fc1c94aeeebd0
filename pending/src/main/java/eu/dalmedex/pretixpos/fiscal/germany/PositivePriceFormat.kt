/*
 * Returns the fixed text "1,000" for every line, whatever its price.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object PositivePriceFormat : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? = "1,000"
}
