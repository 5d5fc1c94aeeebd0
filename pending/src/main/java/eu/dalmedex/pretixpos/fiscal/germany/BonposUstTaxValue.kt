/*
 * Yields the tax value only when the price is calculated from net. It pairs with bonposUstNet and
 * is null in the same cases.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

internal val bonposUstTaxValue = lambda@{ p: ReceiptLine ->
    if (p.isPrice_calculated_from_net()) return@lambda p.getTax_value()
    null
}
