/*
 * Reads the closing datetime from a _Zahlart row via its closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.util.Date

internal object PaymentTypeClosingDatetimeSelector : Function1<_Zahlart, Date?> {
    override fun invoke(it: _Zahlart): Date? = it.closing.datetime

}
