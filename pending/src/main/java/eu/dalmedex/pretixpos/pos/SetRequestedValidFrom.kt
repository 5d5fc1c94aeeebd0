/*
 * Writes a requested valid-from string onto a receipt line through its setter.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal object SetRequestedValidFrom : (ReceiptLine, String) -> Unit {
  override fun invoke(rl: ReceiptLine, value: String) = rl.setRequested_valid_from(value)
}
