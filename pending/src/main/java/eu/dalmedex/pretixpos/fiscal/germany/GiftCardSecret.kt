/*
 * Picks a gift card reference for each line: its gift card secret if set, otherwise an empty
 * string.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object GiftCardSecret : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? {
        // Gift card sales without a secret fall back to the cart id, and only then to the empty
        // string.
        return if (line.type == "GIFTCARD_SALE") {
            line.gift_card_secret ?: (line.cart_id ?: "")
        } else if (line.gift_card_secret != null) {
            line.gift_card_secret
        } else {
            ""
        }
    }
}
