/*
 * Reads the closing id from a _W value via its closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object CurrencyClosingIdSelector : Function1<_W, Long?> {
    override fun invoke(it: _W): Long? = it.closing.id

}
