/*
 * Yields the cashier's numeric id, and substitutes 0 when it is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf12 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.cashier_numericid ?: 0
    }
}
