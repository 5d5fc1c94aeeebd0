/*
 * Reads the closing id from a _Zahlart row via its closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object PaymentTypeClosingIdSelector : Function1<_Zahlart, Long?> {
    override fun invoke(it: _Zahlart): Long? = it.closing.id

}
