/*
 * Maps every receipt line to the fixed unit text "Stück".
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposInfoUnitStueck : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = "Stück"
}
