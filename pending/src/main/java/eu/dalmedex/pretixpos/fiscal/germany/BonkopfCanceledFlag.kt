/*
 * Encodes the receipt's canceled state as an integer: 1 if canceled, otherwise 0.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfCanceledFlag : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return if (it.isCanceled) 1 else 0
    }
}
