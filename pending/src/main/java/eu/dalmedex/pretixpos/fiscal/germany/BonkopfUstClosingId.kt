package eu.dalmedex.pretixpos.fiscal.germany

/**
 * Follows a _BonkopfUst entry to its receipt, then returns that receipt's closing id.
 */
internal object BonkopfUstClosingId : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.receipt.closing.id
    }
}
