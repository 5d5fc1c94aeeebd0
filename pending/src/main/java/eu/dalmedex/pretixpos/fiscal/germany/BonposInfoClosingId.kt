/*
 * Reads the id of the closing reached through the line's receipt.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoClosingId: (ReceiptLine) -> Any = { it.receipt.closing.id }
