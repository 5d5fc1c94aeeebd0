/*
 * Returns the line's sum_gross value unchanged, with no rounding or formatting.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvSumGross : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = line.sum_gross
}
