package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.ReceiptLine

/**
 * Gift card sales, redemptions and payouts; like the string form of getTaxKey, by the type's name.
 */
internal val ReceiptLine.Type.isGiftcard: Boolean
    get() = name.startsWith("GIFTCARD_")

/**
 * Change start, in, out and difference.
 */
internal val ReceiptLine.Type.isChange: Boolean
    get() = name.startsWith("CHANGE_")
