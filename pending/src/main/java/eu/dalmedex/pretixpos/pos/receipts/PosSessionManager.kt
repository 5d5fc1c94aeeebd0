package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps

/**
 * Both helpers go through the shared posDeps session manager, which must be available.
 */
fun Receipt.hasTicketsToPrint(): Boolean = posDeps.posSessionManager.hasTicketsToPrint(this)
fun Receipt.hasBadgesToPrint(): Boolean = posDeps.posSessionManager.hasBadgesToPrint(this)
