/*
 * Returns the receipt's id as the reference value, not any other field.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfReceiptRef : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.id
    }
}
