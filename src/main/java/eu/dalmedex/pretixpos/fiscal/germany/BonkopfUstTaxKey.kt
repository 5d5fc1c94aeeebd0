/*
 * Reads the tax_key field stored on a _BonkopfUst entry, returned as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object BonkopfUstTaxKey : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.tax_key
    }
}
