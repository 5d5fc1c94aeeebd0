/*
 * Reads the attendee name from a receipt line, possibly null, as a function value.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal object GetAttendeeName : (ReceiptLine) -> String? {
  override fun invoke(rl: ReceiptLine) = rl.attendee_name
}
