/*
 * Writes a non-null street string onto a receipt line through its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal object SetAttendeeStreet : (ReceiptLine, String) -> Unit {
  override fun invoke(rl: ReceiptLine, value: String) = rl.setAttendee_street(value)
}
