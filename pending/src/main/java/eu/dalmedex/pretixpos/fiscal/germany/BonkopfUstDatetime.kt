package eu.dalmedex.pretixpos.fiscal.germany

/**
 * Follows a _BonkopfUst entry to its receipt, then returns that closing's datetime.
 */
internal object BonkopfUstDatetime : (_BonkopfUst) -> Any? {
    override fun invoke(it: _BonkopfUst): Any? {
        return it.receipt.closing.datetime
    }
}
