/*
 * Yields cart_id only for GIFTCARD_SALE lines; other types and a null cart_id both give an empty
 * string.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposGiftcardCartId : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) =
        if (it.type == "GIFTCARD_SALE") it.cart_id ?: "" else ""
}
