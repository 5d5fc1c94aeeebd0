/*
 * Supplies the time the receipt was closed, returned as the raw field.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf11 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.datetime_closed
    }
}
