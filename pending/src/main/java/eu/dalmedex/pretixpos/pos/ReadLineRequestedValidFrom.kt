/*
 * Returns a receipt line's requested_valid_from value as stored; it may be null.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ReadLineRequestedValidFrom: Function1<ReceiptLine, String?> {
    override fun invoke(rl: ReceiptLine): String? {
        return rl.requested_valid_from
    }
}
