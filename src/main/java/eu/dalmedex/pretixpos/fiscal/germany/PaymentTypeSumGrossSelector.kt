/*
 * Reads the sum_gross field of a _Zahlart row as BigDecimal.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.math.BigDecimal

internal object PaymentTypeSumGrossSelector : Function1<_Zahlart, BigDecimal?> {
    override fun invoke(it: _Zahlart): BigDecimal? = it.sum_gross

}
