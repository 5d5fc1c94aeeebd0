/*
 * Supplies the receipt's order code as this column's value, unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen11 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.order_code
    }
}
