/*
 * Maps a whole receipt, not a single line, to its currency value.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object Currency : Function1<Receipt, Any?> {
    override fun invoke(receipt: Receipt): Any? =
        receipt.currency
}
