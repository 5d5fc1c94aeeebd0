/*
 * Yields the fixed text "1,000" for every line, ignoring its fields.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposInfoUnitTextB : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = "1,000"
}
