/*
 * These are predicates that decide whether a receipt line may be canceled and whether it carries
 * attendee data or answers.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.ReceiptLine
import java.math.BigDecimal
import org.json.JSONArray

fun canLineBeCanceled(line: ReceiptLine, ignoreCartIdEmpty: Boolean = false): Boolean {
    // Since && binds tighter than ||, only gift card redemptions must have a non-positive price;
    // product and gift card sales pass at any price.
    return !line.canceled &&
        !line.isBundled &&
        line.addonTo == null &&
        !(line.remoteError != null) &&
        (line.cartId != null || ignoreCartIdEmpty) &&
        (line.type === ReceiptLine.Type.PRODUCT_SALE ||
            line.type === ReceiptLine.Type.GIFTCARD_SALE ||
            line.type === ReceiptLine.Type.GIFTCARD_REDEMPTION &&
            line.price <= BigDecimal.ZERO)
}

fun isLineAnswered(line: ReceiptLine): Boolean {
    return line.hasAttendeeData() or (JSONArray(line.answers ?: "[]").length() != 0)
}
