/*
 * Reads the gross amount stored on a _BonkopfUst entry, returned as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object BonkopfUstGross : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.gross
    }
}
