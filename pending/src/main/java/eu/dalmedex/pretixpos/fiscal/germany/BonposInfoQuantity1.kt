/*
 * Returns the fixed quantity text "1,000" for every line, whatever its content.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoQuantity1: (ReceiptLine) -> Any = { "1,000" }
