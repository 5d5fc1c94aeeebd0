/*
 * Yields the price only for lines not calculated from net. For each line it is non-null exactly
 * when bonposUstNet is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstPrice = lambda@{ p: ReceiptLine ->
    if (p.isPrice_calculated_from_net()) return@lambda null
    p.getPrice()
}
