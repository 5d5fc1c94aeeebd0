/*
 * Function object that maps a receipt to its closing's datetime, returned as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfZahlartenDatetime : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.closing.datetime
    }
}
