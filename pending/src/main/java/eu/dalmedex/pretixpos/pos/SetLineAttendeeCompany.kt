/*
 * Writes a non-null company string onto the given receipt line through its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

object SetLineAttendeeCompany: Function2<ReceiptLine, String, Unit> {
    override fun invoke(rl: ReceiptLine, value: String) {
        rl.setAttendee_company(value)
    }
}
