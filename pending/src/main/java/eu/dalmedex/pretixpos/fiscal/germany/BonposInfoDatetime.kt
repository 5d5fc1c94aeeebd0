/*
 * Reads the closing's datetime through the line's receipt, not from the line itself.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoDatetime: (ReceiptLine) -> Any = { it.receipt.closing.datetime }
