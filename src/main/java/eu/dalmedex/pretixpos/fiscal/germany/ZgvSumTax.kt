/*
 * Returns the line's sum_tax value unchanged, with no rounding or formatting.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvSumTax : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = line.sum_tax
}
