package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine

/**
 * One receipt line of the export, with the receipt and closing it belongs to.
 */
data class BonposHolder(
    val closing: Closing,
    val receipt: Receipt,
    val line: ReceiptLine
)
