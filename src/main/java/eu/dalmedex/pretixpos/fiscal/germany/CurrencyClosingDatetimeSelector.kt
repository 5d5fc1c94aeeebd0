/*
 * Reads the closing datetime from a _W value via its closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.util.Date

internal object CurrencyClosingDatetimeSelector : Function1<_W, Date?> {
    override fun invoke(it: _W): Date? = it.closing.datetime

}
