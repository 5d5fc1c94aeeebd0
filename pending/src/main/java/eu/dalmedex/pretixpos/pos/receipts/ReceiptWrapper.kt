package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.NotFoundApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.QueuedOrder
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.toScaledBigDecimalOrZero
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.util.Date
import org.json.JSONObject

class ReceiptWrapper(
        private val api: DalmedexApi,
        receipt: Receipt,
        private val closingId: Long,
        private val cashier: CashierLike,
        private val db: SyncDatabase,
        private val fileStorage: FileStorage,
        private val conf: AppConfig,
        private val sph: SignatureProviderHolder,
        private val stringProvider: StringProvider,
        private val logDb: LogDatabase,
        private val event: Event,
        private val actionLogger: ActionLogger,
        private val subEvent: SubEvent?,
        private val sentry: SentryInterface
) {
    val receipt: Receipt
        get() = withSentry  { queryReceipt().toModel() }

    val lines: List<ReceiptLine>
        get() = withSentry  { queryLines().map { it.toModel() } }

    private var wrapperClosed = false

    /**
     * Only the id is kept, and the receipt and lines getters re-query the database on every
     * access. They reflect the stored state rather than the object passed in, and each access
     * costs a query.
     */
    private val receiptId: Long = receipt.id

    val isNew: Boolean
        get() {
            requireWrapperOpen()
            // This counts every line, cancelled or not. A receipt whose lines are all cancelled is
            // therefore not new, yet isEmpty still reports it as empty.
            return db.posReceiptLineQueries.countReceiptLinesForReceiptId(receiptId).executeAsOne() == 0L
        }

    val isEmpty: Boolean
        get() {
            requireWrapperOpen()
            return db.posReceiptLineQueries.countNotCancelledForReceipt(receiptId).executeAsOne() == 0L
        }

    fun closingIsEmpty(): Boolean {
        requireWrapperOpen()
        return db.posReceiptQueries.countClosedForClosing(closingId).executeAsOne() == 0L
    }

    fun total(): BigDecimal {
        requireWrapperOpen()
        // A receipt with no lines yields a null sum, which becomes zero here.
        return db.posReceiptLineQueries.selectSumForReceiptId(receiptId).executeAsOne().sum.toScaledBigDecimalOrZero();
    }

    private fun requireNewAndStartedReceipt() {
        // The check runs before start(), so a receipt that already has lines is rejected without
        // being started again.
        if (!isNew)
            throw KnownStringReceiptException("error_receipt_not_empty")
        start()
    }

    private fun requireReceiptNotNew() {
        if (isNew)
            throw KnownStringReceiptException("error_receipt_empty")
    }

    private fun requireStartedReceipt() {
        if (isNew)
            start()
        else {
            // Only receipts that already have lines are checked. A new receipt is simply started
            // under the current event.
            if (event.slug != queryReceipt().event_slug) {
                throw ReceiptException("Event has been switched during a receipt!")
            }
        }
    }

    private fun requireDalmedexVersion(v: Long) {
        if (conf.knownDalmedexVersion < v) {
            throw KnownStringReceiptException("server_version")
        }
    }

    private fun requireTrainingModeOff() {
        if (conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }
    }

    private fun requireWrapperOpen() {
        if (wrapperClosed) {
            throw RuntimeException("Use of ReceiptWrapper after it has been closed")
        }
    }

    private fun requireNotDeprovisioned() {
        if (conf.deviceDeprovisioningStarted) {
            throw KnownStringReceiptException("error_deprovisioning_started")
        }
    }

    /**
     * Passes if the current type equals any of the given types. Called with no arguments, it
     * always throws.
     */
    private fun requireReceiptType(vararg type: ReceiptType) {
        val receiptType = getReceiptType()
        for (t in type) {
            if (t == receiptType) {
                return
            }
        }
        throw KnownStringReceiptException("error_receipt_type")
    }

    internal fun requirePermission(perm: String) {
        if (!cashier.hasPermission(perm)) {
            throw ReceiptException("Permission denied.")
        }
    }

    // Requests a POS lock for the order on the server
    private fun requireLockedOrder(orderCode: String) {
        try {
            // This throws if no event slug is configured.
            api.postResource(api.eventResourceUrl(conf.eventSlug!!, "orders/" + orderCode + "/poslock"), JSONObject())
        } catch (e: NotFoundApiException) {
            // a missing order is not treated as an error here
        } catch (e: FinalApiException) {
            e.printStackTrace()
            throw KnownStringReceiptException("error_order_lock_permanent")
        } catch (e: Exception) {
            e.printStackTrace()
            throw KnownStringReceiptException("error_order_lock_temporary", e.toString())
        }
    }

    enum class ReceiptType {
        EMPTY, NEW_ORDER, GIFTCARD_TOPUP, GIFTCARD_PAYOUT, GIFTCARD_TAKEOVER, PAY_ORDER, PAY_ORDER_REVERSE, REFUND_ORDER, FUNDS, RETURN, NULL, MIXED
    }

    fun addGiftcardTopup(card: GiftCard, value: BigDecimal, text: String): ReceiptLine {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireTrainingModeOff()
        // Throws "server_version" if the known server version is below this threshold.
        requireDalmedexVersion(3_007_000_1000)
        // Gift card top-ups are only allowed on a receipt without any lines, so they are never
        // mixed with other sales.
        requireNewAndStartedReceipt()

        val line = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_SALE.value,
                cart_position_id = card.id,
                receipt_id = receiptId,
                cart_id = card.secret,
                created = Date(),
                item_id = 0L,
                sale_text = text,
                price = value,
                listed_price = value,
                tax_rate = BigDecimal.ZERO,
                tax_rule = null,
                tax_value = BigDecimal.ZERO,
                tax_code = "O",
                giftcard_id = card.id,
                giftcard_secret = card.secret
        )
        val stored_line = storeNewLine(line, "addGiftcardTopup")
        return withSentry { stored_line.toModel() }
    }

    fun addGiftcardTakeover(targetCard: GiftCard, sourceCard: GiftCard,
                            targetText: String, sourceText: String): List<ReceiptLine> {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireTrainingModeOff()
        requireDalmedexVersion(3_007_000_1000)
        requireNewAndStartedReceipt()

        // This rejects zero or negative balances before any line is written.
        if (sourceCard.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_empty")
        }

        val linePaymentSource = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_SALE.value,
                cart_position_id = targetCard.id,
                receipt_id = receiptId,
                cart_id = targetCard.secret,
                created = Date(),
                item_id = 0L,
                price = sourceCard.value,
                listed_price = sourceCard.value,
                tax_rate = BigDecimal.ZERO,
                tax_rule = null,
                tax_value = BigDecimal.ZERO,
                tax_code = "O",
                giftcard_id = targetCard.id,
                giftcard_secret = targetCard.secret,
                sale_text = targetText
        )

        // The redemption negates the source balance so the pair sums to zero. For example, a
        // source balance of 25.00 gives +25.00 on the target and -25.00 on the source, for a
        // receipt total of 0.00.
        val lineRedeemRemainder = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
                cart_position_id = sourceCard.id,
                receipt_id = receiptId,
                created = Date(),
                item_id = 0L,
                giftcard_id = sourceCard.id,
                giftcard_secret = sourceCard.secret,
                cart_id = sourceCard.secret,
                price = BigDecimal.ZERO.minus(sourceCard.value),
                listed_price = BigDecimal.ZERO.minus(sourceCard.value),
                tax_rate = BigDecimal.ZERO,
                tax_rule = null,
                tax_value = BigDecimal.ZERO,
                tax_code = "O",
                sale_text = sourceText
        )

        // The returned list keeps this order: the target sale first, then the source redemption.
        val storedLineSource = storeNewLine(linePaymentSource, "addGiftcardTakeover")
        val storedLineRemainder = storeNewLine(lineRedeemRemainder, "addGiftcardTakeover")
        return withSentry {
            listOf(
                storedLineSource.toModel(),
                storedLineRemainder.toModel()
            )
        }
    }

    // Builds a line that reverses the given product sale or gift card redemption line
    private fun _returnLine(qo: QueuedOrder?, line: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        // The line is re-read by id, so its stored values are used rather than those of the passed
        // object.
        val rline = db.receiptLineQueries.selectById(line.id).executeAsOne()
        val type: String
        val cart_id: String?
        val cart_position_id: Long?
        if (rline.type == ReceiptLine.Type.PRODUCT_SALE.value) {
            type = ReceiptLine.Type.PRODUCT_RETURN.value
            // Returning a product sale requires a queued order. If qo is null, this throws.
            cart_id = "lockedqueuedorder:" + qo!!.id
            cart_position_id = null
        } else if (rline.type == ReceiptLine.Type.GIFTCARD_REDEMPTION.value) {
            type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value
            cart_id = rline.cart_id
            cart_position_id = rline.cart_position_id
        } else {
            throw ReceiptException("Cannot create return line for this type")
        }
        return createLineWithDefaults().copy(
                type = type,
                positionid = rline.positionid,
                canceled = rline.canceled,
                price = rline.price?.times(BigDecimal("-1")),
                listed_price = rline.price?.times(BigDecimal("-1")),
                tax_value = rline.tax_value?.times(BigDecimal("-1")),
                receipt_id = receiptId,
                created = Date(),
                cart_position_id = cart_position_id,
                item_id = rline.item_id,
                variation_id = rline.variation_id,
                cart_id = cart_id,
                secret = rline.secret,
                subevent_id = rline.subevent_id,
                subevent_text = rline.subevent_text,
                event_date_from = rline.event_date_from,
                event_date_to = rline.event_date_to,
                sale_text = rline.sale_text,
                tax_code = rline.tax_code,
                tax_rate = rline.tax_rate
        )
    }
}
