/*
 * Yields the id of the receipt that owns the line.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstReceiptId = { p: ReceiptLine -> p.getReceipt().getId() }
