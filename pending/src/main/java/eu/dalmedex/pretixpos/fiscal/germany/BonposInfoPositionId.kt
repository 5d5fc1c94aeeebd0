/*
 * Yields the line's position id unchanged for each receipt line passed in.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoPositionId: (ReceiptLine) -> Any = { it.positionid }
