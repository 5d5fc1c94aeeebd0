/*
 * Supplies the id of the closing that this receipt is attached to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen3 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.closing.id
    }
}
