package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

/**
 * Yields the integer 0 or 1, not a boolean.
 */
object BonposCanceledFlag : (ReceiptLine) -> Any? {
    // 1 only for lines voided on their own, not as part of a canceled receipt
    override fun invoke(it: ReceiptLine) =
        if (it.isCanceled && !it.isCanceled_because_of_receipt) 1 else 0
}
