/*
 * Reads the currency field of a _W value, nullable as declared.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object CurrencySelector : Function1<_W, String?> {
    override fun invoke(it: _W): String? = it.currency

}
