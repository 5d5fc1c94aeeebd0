/*
 * Supplies the datetime of the closing that this receipt belongs to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen2 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.closing.datetime
    }
}
