/*
 * Supplies the receipt's own id as this column's value, unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen4 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.id
    }
}
