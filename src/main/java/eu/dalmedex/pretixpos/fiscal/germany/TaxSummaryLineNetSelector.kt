/*
 * Derives the net amount of a _GVTyp row as gross minus tax, e.g. 119.00 − 19.00 = 100.00.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.math.BigDecimal

internal object TaxSummaryLineNetSelector : Function1<_GVTyp, BigDecimal?> {
    override fun invoke(it: _GVTyp): BigDecimal = it.sum_gross.subtract(it.sum_tax)

}
