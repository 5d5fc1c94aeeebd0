/*
 * Supplies the time the receipt was opened, returned as the raw field.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf10 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.datetime_opened
    }
}
