/*
 * Yields "-" when the cashier name is null or blank, otherwise the user id, " - ", then the name.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf13 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return if (it.cashier_name.isNullOrBlank()) "-" else it.cashier_userid + " - " + it.cashier_name
    }
}
