/*
 * Yields the absolute gross price, so negative prices come out as positive values.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoAbsPrice: (ReceiptLine) -> Any = { it.price.abs() }
