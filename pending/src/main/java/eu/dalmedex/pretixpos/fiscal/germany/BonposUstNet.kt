/*
 * Yields a net amount only for lines whose price is calculated from net, and null for all other
 * lines.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstNet = lambda@{ p: ReceiptLine ->
    if (p.isPrice_calculated_from_net()) return@lambda p.getPrice().subtract(p.getTax_value())
    null
}
