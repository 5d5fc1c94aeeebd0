/*
 * Yields the id of the closing that holds the line's receipt; !! throws if the receipt has no
 * closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstClosingId = { p: ReceiptLine -> p.getReceipt().getClosing()!!.getId() }
