/*
 * Derives a tax key by handing the line's closing, type and tax_rate to getTaxKey.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvTaxKey : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = getTaxKey(line.closing, line.type, line.tax_rate)
}
