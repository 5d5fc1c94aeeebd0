package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine

/**
 * One receipt of the export, with its closing and, for the tables that sum them, its lines.
 */
data class BonkopfHolder(
    val closing: Closing,
    val receipt: Receipt,
    val lines: List<ReceiptLine>? = null
)
