/*
 * Writes a non-null country string onto a receipt line through its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal object SetAttendeeCountry : (ReceiptLine, String) -> Unit {
  override fun invoke(rl: ReceiptLine, value: String) = rl.setAttendee_country(value)
}
