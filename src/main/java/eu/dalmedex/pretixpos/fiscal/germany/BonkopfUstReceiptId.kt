/*
 * Follows a _BonkopfUst entry to its receipt and returns that receipt's id.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object BonkopfUstReceiptId : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.receipt.id
    }
}
