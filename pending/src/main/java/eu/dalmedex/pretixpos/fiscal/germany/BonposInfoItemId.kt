/*
 * Yields the line's item id, or the string "0" when it is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoItemId: (ReceiptLine) -> Any = { it -> it.item_id ?: "0" }
