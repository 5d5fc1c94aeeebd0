/*
 * Function object returning the receipt's own id, unchanged, as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfZahlartenReceiptId : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.id
    }
}
