/*
 * Sets the requested_valid_from of a receipt line to the given non-null string via its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

object SetLineRequestedValidFrom: Function2<ReceiptLine, String, Unit> {
    override fun invoke(rl: ReceiptLine, value: String) {
        rl.setRequested_valid_from(value)
    }
}
