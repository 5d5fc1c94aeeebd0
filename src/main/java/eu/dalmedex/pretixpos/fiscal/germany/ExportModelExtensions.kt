package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.ReceiptLine
import org.json.JSONArray

/**
 * The closing's sums per type, tax rate, tax code, payment type and currency, as stored in its
 * JSON data when the closing was made.
 */
internal val Closing.sums: JSONArray
    get() = json.getJSONArray("sums")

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
