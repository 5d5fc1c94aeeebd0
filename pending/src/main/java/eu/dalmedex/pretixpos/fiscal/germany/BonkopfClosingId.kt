/*
 * Function object returning the id of the receipt's closing, as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfClosingId : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.closing.id
    }
}
