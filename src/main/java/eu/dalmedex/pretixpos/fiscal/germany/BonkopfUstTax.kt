/*
 * Reads the tax amount stored on a _BonkopfUst entry, returned as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object BonkopfUstTax : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.tax
    }
}
