/*
 * Reads the sum_gross field of a _W value as BigDecimal.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.math.BigDecimal

internal object CurrencySumGrossSelector : Function1<_W, BigDecimal?> {
    override fun invoke(it: _W): BigDecimal? = it.sum_gross

}
