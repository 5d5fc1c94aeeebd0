/*
 * Asks the receipt's closing for the tax key that matches the line's type and tax rate.
 */
package eu.dalmedex.pretixpos.fiscal.germany

/**
 * The !! throws NullPointerException if the receipt has no closing yet.
 */
internal val bonposPreisfindungTaxKey = { p: _BonposPreisfindung ->
    val closing = p.line.receipt.closing!!
    closing.getTaxKey(p.line.type, p.line.tax_rate)
}
