package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.doAsyncSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.util.Date

class ReceiptWrapper(
        private val api: DalmedexApi,
        private val db: SyncDatabase,
        private val conf: AppConfig,
        private val receiptId: Long
) {
    enum class ReceiptType {
        EMPTY,
        NEW_ORDER,
        GIFTCARD_TOPUP,
        GIFTCARD_PAYOUT,
        GIFTCARD_TAKEOVER,
        PAY_ORDER,
        PAY_ORDER_REVERSE,
        REFUND_ORDER,
        FUNDS,
        RETURN,
        NULL,
        MIXED
    }


    fun redeemGiftCard(gc: GiftCard, text: String) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireDalmedexVersion(30070001000L)
        requireTrainingModeOff()
        requirePermission("can_accept_gift_cards")

        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)

        // Earlier redemptions of this same card on this receipt are canceled first, so total()
        // below no longer counts them and redeeming the card again replaces the old line instead
        // of stacking a second one.
        for (line in db.posReceiptLineQueries.selectGiftCardLinesByCartId(gc.secret, receiptId).executeAsList()) {
            cancelLine(line.id)
        }

        if (gc.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_empty")
        }

        // Redeem at most the receipt total
        var maxvalue = total()
        // The line takes the smaller of card value and receipt total, e.g. total 50 and card 30
        // gives a price of -30, while card 80 gives -50.
        if (gc.value < maxvalue) {
            maxvalue = gc.value
        }
        // Reached when the receipt total is zero or negative, even if the card still holds value.
        if (maxvalue <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_receipt_zero")
        }

        val newLine = createLineWithDefaults()
        val line = newLine.copy(
                type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
                cart_id = gc.secret,
                attendee_name = gc.secret,
                item_id = gc.id,
                attendee_email = text,
                variation_id = gc.id,
                positionid = 0L,
                price = maxvalue.negate(),
                tax_value = maxvalue.negate(),
                tax_code = null,
                total = BigDecimal.ZERO,
                original_price = BigDecimal.ZERO,
                receipt_id = receiptId,
                status = "O",
                updated_at = Date(),
        )
        storeNewLine(line, "redeemGiftCard")
    }

    fun payoutGiftCard(gc: GiftCard, text: String) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireDalmedexVersion(30070001000L)
        requireTrainingModeOff()
        requirePermission("can_accept_gift_cards")

        requireNewAndStartedReceipt()

        if (gc.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_empty")
        }

        val newLine = createLineWithDefaults()
        // Unlike a redemption, a payout is not capped by the receipt total; it always takes the
        // full card value as a negative price.
        val line = newLine.copy(
                type = ReceiptLine.Type.GIFTCARD_PAYOUT.value,
                cart_id = gc.secret,
                attendee_name = gc.secret,
                item_id = gc.id,
                attendee_email = text,
                variation_id = gc.id,
                positionid = 0L,
                price = gc.value.negate(),
                tax_value = gc.value.negate(),
                tax_code = null,
                total = BigDecimal.ZERO,
                original_price = BigDecimal.ZERO,
                receipt_id = receiptId,
                status = "O",
                updated_at = Date(),
        )
        storeNewLine(line, "payoutGiftCard")
    }

    private fun releaseLockAsynchronously(orderCode: String) {
        // A failed unlock is only printed and never retried.
        doAsyncSentry {
            try {
                api.deleteResource(api.eventResourceUrl(conf.eventSlug!!, "orders/${orderCode}/poslock"))
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    private fun releaseQuotaAsynchronously(lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>) {
        doAsyncSentry {
            for (line in lines) {
                // Each line is read again by id because this runs later, and only the stored row
                // shows whether it is still canceled and still holds a cart position.
                val dblline = db.receiptLineQueries.selectById(line.id).executeAsOne()
                // Stop at the first line that is not a canceled, non-gift-card line holding a cart position
                if (dblline.cart_position_id == null || !dblline.canceled || dblline.type?.startsWith("GIFTCARD_") == true) {
                    break
                }
                try {
                    // The cart position is cleared locally only when the delete returns a status
                    // below 300; otherwise the reference is kept.
                    if (api.deleteResource(api.eventResourceUrl(conf.eventSlug!!, "cartpositions/" + dblline.cart_position_id)).response.code() < 300) {
                        db.posReceiptLineQueries.updateCartPositionAndExpires(null, null, dblline.id)
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
