/*
 * Yields the receipt line's position id as stored, with no lookup.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstPositionId = { p: ReceiptLine -> p.getPositionid() }
