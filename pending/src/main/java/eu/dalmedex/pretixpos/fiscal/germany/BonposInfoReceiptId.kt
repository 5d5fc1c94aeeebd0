/*
 * Yields the id of the receipt that the given line belongs to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoReceiptId: (ReceiptLine) -> Any = { it.receipt.id }
