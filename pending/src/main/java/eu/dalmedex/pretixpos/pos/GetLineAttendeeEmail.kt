/*
 * Reads the attendee email from a receipt line, giving null when none is stored.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

object GetLineAttendeeEmail: Function1<ReceiptLine, String?> {
    override fun invoke(rl: ReceiptLine): String? {
        return rl.attendee_email
    }
}
