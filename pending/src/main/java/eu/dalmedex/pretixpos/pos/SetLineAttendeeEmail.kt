/*
 * Stores a non-null attendee email on the given receipt line using its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

object SetLineAttendeeEmail: Function2<ReceiptLine, String, Unit> {
    override fun invoke(rl: ReceiptLine, value: String) {
        rl.setAttendee_email(value)
    }
}
