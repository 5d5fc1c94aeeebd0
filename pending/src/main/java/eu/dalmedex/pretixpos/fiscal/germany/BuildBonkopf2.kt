/*
 * Supplies the closing datetime, the same value that BuildBonReferenzen2 returns.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf2 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.closing.datetime
    }
}
