/*
 * Yields the absolute tax value, so a negative tax comes out as positive.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoAbsTax: (ReceiptLine) -> Any = { it.tax_value.abs() }
