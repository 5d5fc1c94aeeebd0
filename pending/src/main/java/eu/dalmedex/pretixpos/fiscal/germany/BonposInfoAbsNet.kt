/*
 * Yields the net amount as price minus tax, made absolute, so a price of -11.90 with tax -1.90
 * gives 10.00.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoAbsNet: (ReceiptLine) -> Any = { (it.price.minus(it.tax_value)).abs() }
