/*
 * Manages one point-of-sale receipt stored in the local database. It adds lines for product sales
 * with bundles and add-ons, returns, order cancellations, order payments and refunds, and gift
 * card top-ups, takeovers, redemptions and payouts, with checks on the receipt's state, training
 * mode, permissions and known server version. Prices, taxes and automatic discounts are computed
 * locally, and a background task reserves lines on the server as cart positions and writes the
 * outcome back to the line rows. The wrapper keeps only the receipt ID and reads every value from
 * the database, so the receipt type is derived anew from the active lines each time. A receipt is
 * started before its first line is stored and finished by confirm, cancel or
 * createSingleLineReceipt, which close it with the signature provider and then close the wrapper.
 */
package eu.dalmedex.pretixpos.pos.receipts

import app.cash.sqldelight.TransactionWithoutReturn
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.NotFoundApiException
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.NonceGenerator
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.QueuedOrder
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.ReceiptPayment
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.TaxRule
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper
import eu.dalmedex.libpretixsync.sqldelight.getName
import eu.dalmedex.libpretixsync.sqldelight.maxPerOrder
import eu.dalmedex.libpretixsync.sqldelight.minPerOrder
import eu.dalmedex.libpretixsync.sqldelight.name
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.libpretixsync.sqldelight.toScaledBigDecimalOrZero
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.libpretixsync.sqldelight.writeTransactionWithResult
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.libpretixsync.sync.OrderSyncAdapter
import eu.dalmedex.libpretixsync.utils.I18nString
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.fiscal.validateCurrentReceipt
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.AsyncContext
import eu.dalmedex.pretixpos.pos.DiscountPositionInfo
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.LineQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.OrderOperationManager
import eu.dalmedex.pretixpos.pos.OrderQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos._sq_getStaticClosingData
import eu.dalmedex.pretixpos.pos.amountInDrawer
import eu.dalmedex.pretixpos.pos.appliesToVariation
import eu.dalmedex.pretixpos.pos.applyDiscounts
import eu.dalmedex.pretixpos.pos.doAsyncSentry
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.io.File
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java8.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject

/** The holder's provider, as this class reads it. */
private val SignatureProviderHolder.signatureProvider: AbstractSignatureProvider? get() = getSignatureProvider()

/**
 * Wraps one receipt row identified by receiptId. Every method reads and writes through db instead
 * of holding copies, so the constructor's receipt is used only for its ID. Lines are added by the
 * add methods and reserved with confirmLinesAsynchronously. The receipt is finished by confirm,
 * cancel or createSingleLineReceipt, and each of these reaches end(), which closes the wrapper.
 */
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
    // Read from the database and mapped to the model on every access, so it is never stale. Unlike
    // most members it does not check whether the wrapper is closed, which lets end() and
    // createSingleLineReceipt still read it after close().
    val receipt: Receipt
        get() = withSentry  { queryReceipt().toModel() }

    // All lines the line query returns for this receipt, mapped to models on every access. Callers
    // such as recomputeDiscounts and predictQuotaChange filter out canceled lines themselves.
    val lines: List<ReceiptLine>
        get() = withSentry  { queryLines().map { it.toModel() } }

    // Set by close(), which end() calls. Once it is true, every method that calls
    // requireWrapperOpen throws, so a finished receipt cannot be changed through this wrapper.
    private var wrapperClosed = false

    // The only link to the receipt row; every query in this class is keyed by it.
    private val receiptId: Long = receipt.id

    // True only when the receipt has no lines at all, canceled ones included. A receipt whose
    // lines were all canceled is therefore not new. requireNewAndStartedReceipt relies on this to
    // keep single-purpose receipts to a fresh receipt.
    val isNew: Boolean
        get() {
            requireWrapperOpen()
            return db.posReceiptLineQueries.countReceiptLinesForReceiptId(receiptId).executeAsOne() == 0L
        }

    // Counts only lines that are not canceled, so unlike isNew it becomes true again after every
    // line has been canceled.
    val isEmpty: Boolean
        get() {
            requireWrapperOpen()
            return db.posReceiptLineQueries.countNotCancelledForReceipt(receiptId).executeAsOne() == 0L
        }

    // True while no receipt of this closing is closed yet. start() uses this to store the
    // closing's invoice settings only before the first receipt of the closing is closed.
    fun closingIsEmpty(): Boolean {
        requireWrapperOpen()
        return db.posReceiptQueries.countClosedForClosing(closingId).executeAsOne() == 0L
    }

    // Sum returned by the sum query for this receipt. A null sum, as for a receipt without lines,
    // becomes zero through toScaledBigDecimalOrZero.
    fun total(): BigDecimal {
        requireWrapperOpen()
        return db.posReceiptLineQueries.selectSumForReceiptId(receiptId).executeAsOne().sum.toScaledBigDecimalOrZero();
    }

    // Guard for receipts that must stand alone, such as returns, order payments, gift card top-ups
    // and payouts. It fails if any line exists, then starts the receipt, so start() always runs
    // before the first line is stored.
    private fun requireNewAndStartedReceipt() {
        if (!isNew)
            throw KnownStringReceiptException("error_receipt_not_empty")
        start()
    }

    // Used by cancel(): a receipt without any line has nothing to cancel.
    private fun requireReceiptNotNew() {
        if (isNew)
            throw KnownStringReceiptException("error_receipt_empty")
    }

    // Used by addLine, which may add to a receipt that already has lines. A new receipt is
    // started. An existing one must still belong to the current event, so lines of two events
    // cannot end up on one receipt.
    private fun requireStartedReceipt() {
        if (isNew)
            start()
        else {
            // Compares the current event's slug with the slug that start() stored on the receipt.
            if (event.slug != queryReceipt().event_slug) {
                throw ReceiptException("Event has been switched during a receipt!")
            }
        }
    }

    // Compares the server version last known to the config with the threshold the caller passes;
    // each feature passes its own threshold.
    private fun requireDalmedexVersion(v: Long) {
        if (conf.knownDalmedexVersion < v) {
            throw KnownStringReceiptException("server_version")
        }
    }

    // Blocks actions that are refused in training mode, such as gift card operations and payments
    // for orders that are not test orders.
    private fun requireTrainingModeOff() {
        if (conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }
    }

    // Most public methods call this first. It throws a plain RuntimeException rather than a
    // receipt exception with a known string.
    private fun requireWrapperOpen() {
        if (wrapperClosed) {
            throw RuntimeException("Use of ReceiptWrapper after it has been closed")
        }
    }

    // Once deprovisioning of the device has started, no receipt content may change.
    private fun requireNotDeprovisioned() {
        if (conf.deviceDeprovisioningStarted) {
            throw KnownStringReceiptException("error_deprovisioning_started")
        }
    }

    // Passes when the derived type equals any of the given types. With EMPTY and NEW_ORDER, for
    // example, lines can be added to an empty receipt or to a sale, but not to a return or a
    // payment.
    private fun requireReceiptType(vararg type: ReceiptType) {
        val receiptType = getReceiptType()
        for (t in type) {
            if (t == receiptType) {
                return
            }
        }
        throw KnownStringReceiptException("error_receipt_type")
    }

    // Checks a cashier permission by name. It is internal so other code in the module can apply
    // the same check.
    internal fun requirePermission(perm: String) {
        if (!cashier.hasPermission(perm)) {
            throw ReceiptException("Permission denied.")
        }
    }

    // Requests a POS lock for the order on the server
    private fun requireLockedOrder(orderCode: String) {
        // The lock request posts an empty JSON object. A FinalApiException is reported as a
        // permanent failure, and any other exception as a temporary one with the exception text
        // attached.
        try {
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

    // Kind of the receipt, derived from its active lines by getReceiptType. EMPTY means no active
    // lines, MIXED is a combination that confirm refuses, and GIFTCARD_TAKEOVER is the one allowed
    // mix of a gift card sale and a redemption.
    enum class ReceiptType {
        EMPTY, NEW_ORDER, GIFTCARD_TOPUP, GIFTCARD_PAYOUT, GIFTCARD_TAKEOVER, PAY_ORDER, PAY_ORDER_REVERSE, REFUND_ORDER, FUNDS, RETURN, NULL, MIXED
    }

    // Sells value onto an existing gift card. It needs a receipt without lines, training mode off
    // and the given server version. The line carries no tax and a fixed tax code. Its cart id is
    // the card secret, which getReceiptType reads as GIFTCARD_TOPUP as long as the secret is not
    // blank, not "*unlimited*" and does not end in "@api".
    fun addGiftcardTopup(card: GiftCard, value: BigDecimal, text: String): ReceiptLine {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireTrainingModeOff()
        requireDalmedexVersion(3_007_000_1000)
        requireNewAndStartedReceipt()

        val line = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_SALE.value,
                cart_position_id = card.id,
                receipt = receiptId,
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
                gift_card_id = card.id,
                gift_card_secret = card.secret
        )
        // storeNewLine assigns the next position ID and returns the stored row, so the returned
        // model carries the real database ID.
        val stored_line = storeNewLine(line, "addGiftcardTopup")
        return withSentry { stored_line.toModel() }
    }

    // Moves the whole balance of sourceCard onto targetCard using two lines: a sale of the source
    // value onto the target and a redemption of the same value from the source. Example: a source
    // balance of 25.00 gives +25.00 and -25.00. The receipt total is then zero, which confirm
    // requires for a takeover.
    fun addGiftcardTakeover(targetCard: GiftCard, sourceCard: GiftCard,
                            targetText: String, sourceText: String): List<ReceiptLine> {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireTrainingModeOff()
        requireDalmedexVersion(3_007_000_1000)
        requireNewAndStartedReceipt()

        // A source card with zero or a negative value has nothing to move.
        if (sourceCard.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_empty")
        }

        val linePaymentSource = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_SALE.value,
                cart_position_id = targetCard.id,
                receipt = receiptId,
                cart_id = targetCard.secret,
                created = Date(),
                item_id = 0L,
                price = sourceCard.value,
                listed_price = sourceCard.value,
                tax_rate = BigDecimal.ZERO,
                tax_rule = null,
                tax_value = BigDecimal.ZERO,
                tax_code = "O",
                gift_card_id = targetCard.id,
                gift_card_secret = targetCard.secret,
                sale_text = targetText
        )

        val lineRedeemRemainder = createLineWithDefaults().copy(
                type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
                cart_position_id = sourceCard.id,
                receipt = receiptId,
                created = Date(),
                item_id = 0L,
                gift_card_id = sourceCard.id,
                gift_card_secret = sourceCard.secret,
                cart_id = sourceCard.secret,
                price = BigDecimal.ZERO.minus(sourceCard.value),
                listed_price = BigDecimal.ZERO.minus(sourceCard.value),
                tax_rate = BigDecimal.ZERO,
                tax_rule = null,
                tax_value = BigDecimal.ZERO,
                tax_code = "O",
                sale_text = sourceText
        )

        // The sale is stored before the redemption. getReceiptType yields GIFTCARD_TAKEOVER only
        // when it meets the sale line first in the query result; met the other way round, the two
        // lines give MIXED.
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
        // The line is read again by ID, so the reversal uses the stored values and not the
        // caller's copy.
        val rline = db.receiptLineQueries.selectById(line.id).executeAsOne()
        // A product sale becomes a product return whose cart id names the queued order. cancel()
        // unlocks that queued order and confirmTransactionBody deletes it, both by parsing the
        // number after the colon. A gift card redemption keeps its type and cart data, and its
        // negated price turns it into a credit, which getReceiptType reads as RETURN. qo must not
        // be null for a product sale.
        val type: String
        val cart_id: String?
        val cart_position_id: Long?
        if (rline.type == ReceiptLine.Type.PRODUCT_SALE.value) {
            type = ReceiptLine.Type.PRODUCT_RETURN.value
            cart_id = "lockedqueuedorder:" + qo!!.id
            cart_position_id = null
        } else if (rline.type == ReceiptLine.Type.GIFTCARD_REDEMPTION.value) {
            type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value
            cart_id = rline.cart_id
            cart_position_id = rline.cart_position_id
        } else {
            throw ReceiptException("Cannot create return line for this type")
        }
        // Price and listed price both become the negated original price, and the tax value is
        // negated too. Example: a sale of 12.00 with 1.92 tax gives -12.00 and -1.92. storeNewLine
        // replaces the position ID copied here.
        return createLineWithDefaults().copy(
                type = type,
                positionid = rline.positionid,
                canceled = rline.canceled,
                price = rline.price?.times(BigDecimal("-1")),
                listed_price = rline.price?.times(BigDecimal("-1")),
                tax_value = rline.tax_value?.times(BigDecimal("-1")),
                receipt = receiptId,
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

    // Builds a line that reverses the given order position (negated price and tax value)
    @Throws(ReceiptException::class)
    private fun _returnLine(order: Order, position: OrderPosition, isAddonTo: Long?, isLast: Boolean): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        // A ticket for a subevent needs that subevent stored locally, because its text and dates
        // are copied onto the return line. A server ID that is null or zero means no subevent.
        val subEventServerId = position.subEventServerId
        var subevent: SubEvent? = null
        if (subEventServerId != null && subEventServerId > 0) {
            subevent = posDeps.eventManager
                .getSubEventByServerIdAndSlug(subEventServerId, conf.eventSlug!!)
                ?: throw ReceiptException("Ticket is for a date not locally known.")
        }
        // The cart id tells confirm how to settle the return. Add-on lines get the fixed marker. A
        // return that covers the whole order gets "order:" plus the code. Any other main position
        // gets "position:" plus its server ID, which confirm turns into a request to cancel that
        // position.
        var reference: String? = if (isAddonTo != null) "position-addon" else if (isLast) "order:${order.code}" else "position:${position.serverId}"
        // The dates default to the event's dates and are replaced by the subevent's dates when a
        // subevent applies.
        var line_eventDateFrom = event.dateFrom
        var line_eventDateTo = event.dateTo
        var line_subeventId: Long? = null
        var line_subeventText: String? = null
        if (subEventServerId != null && subEventServerId > 0 && subevent != null) {
            line_subeventId = position.subEventServerId
            line_subeventText = posDeps.eventManager.getSubEventText(event, subevent)
            line_eventDateFrom = subevent.dateFrom
            line_eventDateTo = subevent.dateTo
        }
        val variationServerId = position.variationServerId
        var line_variationId: Long? = null
        if (variationServerId != null && variationServerId > 0) {
            line_variationId = position.variationServerId
        }

        // The item row supplies the server ID and the display name. executeAsOne fails if the item
        // is not stored locally.
        val dbItem = db.itemQueries.selectById(position.itemId).executeAsOne()
        // The negated price goes into both price and custom price input. storeNewLine replaces the
        // position ID of 1 with the next free one.
        return createLineWithDefaults().copy(
            type = ReceiptLine.Type.PRODUCT_RETURN.value,
            positionid = 1L,
            canceled = false,
            created = Date(),
            price = position.price?.multiply(BigDecimal("-1")),
            tax_rate = position.taxRate,
            tax_value = position.taxValue?.multiply(BigDecimal("-1")),
            event_date_from = SafeOffsetDateTimeMapper.encode(line_eventDateFrom),
            event_date_to = SafeOffsetDateTimeMapper.encode(line_eventDateTo),
            custom_price_input = position.price?.multiply(BigDecimal("-1")),
            item_id = dbItem.server_id,
            sale_text = dbItem.getName(),
            cart_id = reference,
            secret = position.secret,
            subevent_id = line_subeventId,
            subevent_text = line_subeventText,
            variation_id = line_variationId,
            addon_to = isAddonTo,
            tax_code = position.taxCode,
            receipt = receiptId
        )
    }

    // Returns one order position and its direct add-ons on a fresh receipt. The order must be
    // paid, belong to the current event and match training mode: test orders only in training
    // mode, real orders only outside it. The server lock is requested before any line is stored.
    internal fun addProductReturn(orderId: Long, positionId: Long) {
        // Order and position are loaded before the open check; executeAsOne fails if either ID is
        // unknown.
        val order = withSentry { db.orderQueries.selectById(orderId).executeAsOne().toModel() }
        val position = withSentry { db.orderPositionQueries.selectById(positionId).executeAsOne().toModel() }

        requireWrapperOpen()
        requireNotDeprovisioned()
        requireNewAndStartedReceipt()
        if (order.status != Order.Status.PAID) {
            throw KnownStringReceiptException("error_order_not_paid")
        }
        if (event.slug != order.eventSlug) {
            throw KnownStringReceiptException("error_receipt_wrong_event")
        }
        if (order.testMode && !conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        if (!order.testMode && conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }

        // The lock is requested after start(), so a failed lock leaves the receipt started but
        // still without lines.
        val code = order.code!!
        requireLockedOrder(code)

        val allPositions = withSentry { db.orderPositionQueries.selectForOrder(orderId).executeAsList().map { it.toModel() } }
        val allAddons = allPositions.filter { it.addonToServerId == position.serverId }
        // True when this position and its add-ons make up the whole order. Example: in an order of
        // three positions where this one has one add-on, 3 - 1 = 2, so the return is per position.
        // In an order of two where the second is this one's add-on, 2 - 1 = 1, so the order-wide
        // reference is used.
        val containsAllMainPositions = (allPositions.size - allAddons.size == 1)

        // The main line is stored first, so its database ID can be set as addon_to on the add-on
        // return lines.
        val mainLine = storeNewLine(_returnLine(order, position, null, containsAllMainPositions), "addProductReturn")
        for (addon in allAddons) {
            storeNewLine(_returnLine(order, addon, mainLine.id, false), "addProductReturnAddon")
        }

        // Storing the order code links the receipt to the order. confirm later reads it to address
        // the refund, refresh the order and release the lock.
        db.posReceiptQueries.updateOrderCode(code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to code
        ))
    }

    // Reverses the lines of an earlier receipt that is tied to the queued order qo, on a fresh
    // receipt. Training mode must match the old receipt's training flag. A line of any type other
    // than product sale or gift card redemption makes _returnLine throw.
    internal fun addCancelQueuedReceipt(oldReceiptId: Long, qo: QueuedOrder) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireNewAndStartedReceipt()
        // executeAsOne fails if the old receipt does not exist.
        val oldReceipt = db.receiptQueries.selectById(oldReceiptId).executeAsOne()
        if (event.slug != qo.eventSlug) {
            throw KnownStringReceiptException("error_receipt_wrong_event")
        }
        if (oldReceipt.training && !conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        if (!oldReceipt.training && conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }
        // Each reversal copies the old line's canceled flag, so an old canceled line stays
        // canceled on the new receipt.
        for (oldLine in db.posReceiptLineQueries.selectLinesForReceiptId(oldReceiptId).executeAsList()) {
            storeNewLine(_returnLine(qo, oldLine), "addCancelQueuedReceipt")
        }
    }

    // Looks the order up by code; executeAsOne fails if no such order is stored.
    internal fun addCancelOrder(orderCode: String, giftCardLines: List<ReceiptLine>? = null) =
        addCancelOrder(withSentry { db.posOrderQueries.selectByCode(orderCode).executeAsOne().toModel() }, giftCardLines)

    // Looks the order up by its local ID; executeAsOne fails if the ID is unknown.
    internal fun addCancelOrder(orderId: Long, giftCardLines: List<ReceiptLine>? = null) =
        addCancelOrder(withSentry { db.orderQueries.selectById(orderId).executeAsOne().toModel() }, giftCardLines)

    // Cancels a whole paid order on a fresh receipt. Every position is reversed with the
    // order-wide reference. confirm therefore sets mark_refunded on the refund and queues no
    // single-position cancellations.
    private fun addCancelOrder(order: Order, giftCardLines: List<ReceiptLine>? = null) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireNewAndStartedReceipt()
        if (order.status != Order.Status.PAID) {
            throw KnownStringReceiptException("error_order_not_paid")
        }
        if (event.slug != order.eventSlug) {
            throw KnownStringReceiptException("error_receipt_wrong_event")
        }
        if (order.testMode && !conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        if (!order.testMode && conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }

        val code = order.code!!
        requireLockedOrder(code)

        // Every position, add-ons included, is passed as a main line, so each return line gets the
        // "order:" cart id and no addon_to.
        for (dbPosition in db.posOrderPositionQueries.selectForOrder(order.id).executeAsList()) {
            storeNewLine(_returnLine(order, withSentry { dbPosition.toModel() }, null, true), "addCancelOrder")
        }

        // Reverse the given gift card lines as well
        if (giftCardLines != null) {
            // These lines are passed without a queued order, so only gift card redemption lines
            // can be reversed here. The reversed line later credits the card through confirm's
            // redemption handling.
            for (oldLine in giftCardLines) {
                val dbOldLine = db.receiptLineQueries.selectById(oldLine.id).executeAsOne()
                storeNewLine(_returnLine(null, dbOldLine), "addCancelOrder")
            }
        }

        db.posReceiptQueries.updateOrderCode(code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to code
        ))
    }

    // Reverses a payment booked by an earlier PAY_ORDER receipt. A training receipt may only be
    // reversed in training mode, and a real one only outside it. The old receipt must hold exactly
    // one active line, and its type must be PAY_ORDER.
    internal fun addCancelPayOrder(oldReceiptId: Long) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        val oldReceipt = db.receiptQueries.selectById(oldReceiptId).executeAsOne()
        if (!oldReceipt.training) {
            requireTrainingModeOff()
        } else if (!conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        requireDalmedexVersion(30060001000L)
        requireNewAndStartedReceipt()

        val allOldLines = db.posReceiptLineQueries.selectNotCanceledForReceiptId(oldReceiptId).executeAsList()
        if (allOldLines.size != 1) {
            throw ReceiptException("Old receipt has invalid length")
        }
        if (allOldLines[0].type != "PAY_ORDER") {
            throw ReceiptException("Old receipt has invalid line type")
        }
        val oldLine = allOldLines[0]
        val newLine = createLineWithDefaults()

        // The new line negates the old price and tax value. Example: a payment of 40.00 becomes
        // -40.00. confirm requires a total of zero or below for PAY_ORDER_REVERSE.
        storeNewLine(newLine.copy(
            type = ReceiptLine.Type.PAY_ORDER_REVERSE.value,
            positionid = oldLine.positionid,
            price = oldLine.price?.multiply(BigDecimal("-1")),
            custom_price_input = oldLine.price?.multiply(BigDecimal("-1")),
            tax_rate = oldLine.tax_rate,
            tax_value = oldLine.tax_value?.multiply(BigDecimal("-1")),
            tax_code = oldLine.tax_code,
            secret = oldLine.secret,
            subevent_id = oldLine.subevent_id,
            subevent_text = oldLine.subevent_text,
            event_date_from = oldLine.event_date_from,
            event_date_to = oldLine.event_date_to,
            canceled = oldLine.canceled,
            variation_id = oldLine.variation_id,
            item_id = oldLine.item_id,
            sale_text = oldLine.sale_text,
            receipt = receiptId
        ), "addCancelPayOrder")

        // The order code is copied from the old receipt so confirm can address the refund to the
        // same order. Without a code, confirm refuses the receipt as unsupported. A missing code
        // is logged as the text "null".
        db.posReceiptQueries.updateOrderCode(oldReceipt.order_code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to (oldReceipt.order_code ?: "null")
        ))
    }

    // Books a payment for an existing order on a fresh receipt. The sale text appends slug and
    // code: text "Payment", slug "conf" and code "AB12C" give "Payment (CONF-AB12C)". No server
    // lock is requested here.
    fun addPayOrder(order: Order, text: String): ReceiptLine {
        requireWrapperOpen()
        requireNotDeprovisioned()
        if (!order.testMode) {
            requireTrainingModeOff()
        } else if (!conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        requireDalmedexVersion(30060001000L)
        requireNewAndStartedReceipt()

        // The pending total is fetched once, when the line is created, and stored as both price
        // and custom price input.
        val pendingTotal = OrderOperationManager(api, actionLogger).getPendingTotal(order)
        val storedLine = storeNewLine(createLineWithDefaults().copy(
            type = ReceiptLine.Type.PAY_ORDER.value,
            attendee_email = order.email,
            created = Date(),
            item_id = 0L,
            price = pendingTotal,
            custom_price_input = pendingTotal,
            tax_rate = BigDecimal.ZERO,
            tax_rule = null,
            tax_value = BigDecimal.ZERO,
            tax_code = null,
            sale_text = "$text (${order.eventSlug?.uppercase(Locale.ROOT)}-${order.code})",
            receipt = receiptId
        ), "addPayOrder")

        db.posReceiptQueries.updateOrderCode(order.code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to (order.code ?: "null")
        ))

        return withSentry { storedLine.toModel() }
    }

    // Works like addPayOrder but for a refund. It also needs the refund permission and the server
    // lock on the order, and confirm accepts it only when the total is zero or below.
    fun addRefundOrder(order: Order, text: String): ReceiptLine {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requirePermission("can_perform_refunds")
        if (!order.testMode) {
            requireTrainingModeOff()
        } else if (!conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        requireDalmedexVersion(30060001000L)
        requireNewAndStartedReceipt()

        // The lock is taken before the line is stored. cancel() and confirm release it again for
        // REFUND_ORDER receipts.
        val code = order.code!!
        requireLockedOrder(code)

        val pendingTotal = OrderOperationManager(api, actionLogger).getPendingTotal(order)
        val storedLine = storeNewLine(createLineWithDefaults().copy(
            type = ReceiptLine.Type.REFUND_ORDER.value,
            attendee_email = order.email,
            created = Date(),
            item_id = 0L,
            price = pendingTotal,
            custom_price_input = pendingTotal,
            tax_rate = BigDecimal.ZERO,
            tax_rule = null,
            tax_value = BigDecimal.ZERO,
            tax_code = null,
            sale_text = "$text (${order.eventSlug?.uppercase(Locale.ROOT)}-$code)",
            receipt = receiptId
        ), "addRefundOrder")

        db.posReceiptQueries.updateOrderCode(code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to code
        ))

        return withSentry { storedLine.toModel() }
    }

    // Only marks the wrapper closed; the receipt row stays unchanged. end() calls it after closing
    // the receipt in the database.
    fun close() {
        wrapperClosed = true
    }

    // Rewrites a line's answers from the given list. Real questions become JSON entries holding
    // the option server IDs. Fake questions instead change a field of the line through their
    // setter.
    fun editLineDetails(line: ReceiptLine, answers: List<Answer>?) {
        requireWrapperOpen()
        requireNotDeprovisioned()

        // The line is read from the database, so edits start from the stored values rather than
        // from the caller's copy.
        var modelLine: ReceiptLine = withSentry { db.receiptLineQueries.selectById(line.id).executeAsOne().toModel() }
        val answersJson = JSONArray()
        // Answers with a blank value are skipped. The new array replaces the stored one entirely,
        // so answers that are blank or absent from the list are gone afterwards.
        answers?.forEach { answer ->
            if (answer.value.isNullOrBlank()) {
                return@forEach
            }
            when (answer.question) {
                is Question -> {
                    val opts = JSONArray()
                    // Every option needs a server ID; a null one throws.
                    answer.options?.forEach {
                        opts.put(it.server_id!!)
                    }
                    answersJson.put(JSONObject().apply {
                        put("question", (answer.question as Question).serverId)
                        put("answer", answer.value)
                        put("options", opts)
                    })
                }
                is FakeQuestion -> {
                    modelLine =
                            (answer.question as FakeQuestion).setter.invoke(modelLine, answer.value)
                }
            }
        }

        updateFromModel(
                modelLine.copy(answers = answersJson.toString())
        )
        // The log reads the row back, so it records the stored state after the update.
        actionLogger.log("RECEIPT_UPDATE_LINE_DETAILS", mapOf(
                "line" to db.receiptLineQueries.selectById(line.id).executeAsOne().toJSON()
        ))
    }

    // Runs in the background to reserve lines on the server as cart positions. Newer servers get
    // one bulk request in which each top-level line carries its add-ons and bundled lines. Older
    // servers get one request per line. A confirmed line gets its cart id and cart position ID,
    // and a failed line is canceled with the error text.
    private fun confirmLinesAsynchronouslyTask(
            wrapper: ReceiptWrapper,
            linesToConfirm: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
            serverTime: Calendar,
            future: CompletableFuture<Boolean>,
            posPin: eu.dalmedex.libpretixsync.sqldelight.Receipt,
            expires: Date,
            asyncContext: AsyncContext<ReceiptWrapper>
    ) {
        // The known server version selects bulk or per-line mode.
        if (wrapper.conf.knownDalmedexVersion >= 40020001001) {
            // Bulk mode: each top-level line is sent together with its add-ons and bundled lines
            val lp = linesToConfirm.filter { it.addon_to == null }
            val json = JSONArray()
            // Only lines without addon_to are sent at the top level. The results array comes back
            // indexed the same way.
            for (line in lp) {
                val o = confirmLinesAsynchronouslyApiBody(wrapper, posPin, expires, line)

                // Add-ons and bundled lines are told apart by is_bundled; a null is_bundled counts
                // as an add-on here.
                o.put("addons", linesToConfirm.filter {
                    it.is_bundled != true && it.addon_to != null && it.addon_to == line.id
                }.map {
                    confirmLinesAsynchronouslyApiBody(wrapper, posPin, expires, it)
                }.toJSONArray())

                o.put("bundled", linesToConfirm.filter {
                    it.is_bundled == true && it.addon_to != null && it.addon_to == line.id
                }.map {
                    confirmLinesAsynchronouslyApiBody(wrapper, posPin, expires, it)
                }.toJSONArray())
                json.put(o)
            }

            try {
                val response = wrapper.api.postResource(
                        wrapper.api.eventResourceUrl(
                                wrapper.conf.eventSlug!!,
                                "cartpositions"
                        ) + "bulk_create/",
                        json
                )
                // Only status 200 counts as success for the bulk call. Any other status cancels
                // every line with the error from the response body and completes with false.
                if (response.response.code() == 200) {
                    val releaseIds = mutableListOf<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>()
                    // Results are returned in the order of the top-level lines sent
                    for ((idx, line) in lp.withIndex()) {
                        val result = response.data!!.getJSONArray("results").getJSONObject(idx)
                        // A failed entry cancels its top-level line and every line whose addon_to
                        // points to it, all with the same flattened error.
                        if (!result.getBoolean("success")) {
                            wrapper.db.posReceiptLineQueries.cancelWithError(
                                    result.getJSONObject("errors").flatJsonError(), line.id)
                            linesToConfirm.filter { it.addon_to != null && it.addon_to == line.id }
                                    .forEach {
                                        wrapper.db.posReceiptLineQueries.cancelWithError(
                                                result.getJSONObject("errors").flatJsonError(), it.id)
                                    }
                            wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                    "line" to line.toJSON(),
                                    "error" to result.getJSONObject("errors")
                            ))
                        } else {
                            // The seat name is taken only when the server returned a seat object.
                            val cartId = result.getJSONObject("data").getString("cart_id")
                            val seat = if (!result.getJSONObject("data").isNull("seat")) {
                                result.getJSONObject("data").getJSONObject("seat").getString("name")
                            } else {
                                null
                            }
                            wrapper.db.posReceiptLineQueries.updateAfterConfirm(
                                    cartId,
                                    result.getJSONObject("data").getLong("id"),
                                    serverTime.time,
                                    seat,
                                    line.id
                            )
                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                    "line" to line.toJSON()
                            ))
                            // If the line was canceled locally while the request was in flight,
                            // the reservation just made is released again.
                            if (wrapper.db.receiptLineQueries.selectById(line.id).executeAsOne().canceled) {
                                releaseIds.add(line)
                            }
                            // Bundled and add-on results are matched by index to the sub-lines,
                            // filtered the same way as when the body was built. Both filters must
                            // stay in step.
                            if (result.getJSONObject("data").has("bundled")) {
                                linesToConfirm.filter { it.is_bundled == true && it.addon_to != null && it.addon_to == line.id }
                                        .forEachIndexed { idx, l ->
                                            wrapper.db.posReceiptLineQueries.updateSubLineAfterConfirm(
                                                    cartId,
                                                    result.getJSONObject("data").getJSONArray("bundled").getJSONObject(idx).getLong("id"),
                                                    serverTime.time,
                                                    l.id
                                            )
                                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                                    "line" to l.toJSON()
                                            ))
                                        }
                            }
                            if (result.getJSONObject("data").has("addons")) {
                                linesToConfirm.filter { it.is_bundled != true && it.addon_to != null && it.addon_to == line.id }
                                        .forEachIndexed { idx, l ->
                                            wrapper.db.posReceiptLineQueries.updateSubLineAfterConfirm(
                                                    cartId,
                                                    result.getJSONObject("data").getJSONArray("addons").getJSONObject(idx).getLong("id"),
                                                    serverTime.time,
                                                    l.id
                                            )
                                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                                    "line" to l.toJSON()
                                            ))
                                        }
                            }
                        }
                    }
                    if (releaseIds.isNotEmpty()) {
                        wrapper.releaseQuotaAsynchronously(releaseIds)
                    }
                    future.complete(true)
                } else {
                    linesToConfirm.forEach {
                        wrapper.db.posReceiptLineQueries.cancelWithError(response.data!!.flatJsonError(), it.id)
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                "line" to it.toJSON(),
                                "error" to response.data!!
                        ))
                    }
                    future.complete(false)
                }
            } catch (e: ApiException) {
                linesToConfirm.forEach {
                    // An API error cancels every line with the exception message, and the future
                    // completes with false.
                    wrapper.db.posReceiptLineQueries.cancelWithError(e.message!!, it.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to it.toJSON(),
                            "error" to e.toString()
                    ))
                }
                future.complete(false)
            } catch (e: Exception) {
                // Unexpected errors go to the error tracker only outside debug builds, and the
                // lines are canceled with a generic text.
                if (!posDeps.DEBUG) {
                    wrapper.sentry.captureException(e)
                }
                e.printStackTrace()
                linesToConfirm.forEach {
                    wrapper.db.posReceiptLineQueries.cancelWithError("Internal Error", it.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to it.toJSON(),
                            "error" to e.toString()
                    ))
                }
                future.complete(false)
            }
        } else {
            // Legacy mode, for old servers
            for (line in linesToConfirm) {
                try {
                    // Legacy mode posts each line on its own, so one failure does not stop the
                    // others.
                    val response = wrapper.api.postResource(
                            wrapper.api.eventResourceUrl(
                                    wrapper.conf.eventSlug!!,
                                    "cartpositions"
                            ),
                            confirmLinesAsynchronouslyApiBody(wrapper, posPin, expires, line)
                    )
                    // In this mode, success is status 201.
                    if (response.response.code() == 201) {
                        val seat = if (!response.data!!.isNull("seat")) {
                            response.data!!.getJSONObject("seat").getString("name")
                        } else {
                            null
                        }
                        wrapper.db.posReceiptLineQueries.updateAfterConfirm(
                                response.data!!.getString("cart_id"),
                                response.data!!.getLong("id"),
                                serverTime.time,
                                seat,
                                line.id
                        )
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                "line" to line.toJSON()
                        ))
                        if (wrapper.db.receiptLineQueries.selectById(line.id).executeAsOne().canceled) {
                            wrapper.releaseQuotaAsynchronously(listOf(line))
                        }
                    } else {
                        wrapper.db.posReceiptLineQueries.cancelWithError(response.data!!.flatJsonError(), line.id)
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                "line" to line.toJSON(),
                                "error" to response.data!!
                        ))
                    }
                } catch (e: ApiException) {
                    wrapper.db.posReceiptLineQueries.cancelWithError(e.message!!, line.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to line.toJSON(),
                            "error" to e.toString()
                    ))
                } catch (e: Exception) {
                    if (!posDeps.DEBUG) {
                        wrapper.sentry.captureException(e)
                    }
                    wrapper.db.posReceiptLineQueries.cancelWithError("Internal Error", line.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to line.toJSON(),
                            "error" to e.toString()
                    ))
                    e.printStackTrace()
                }
            }
            // Legacy mode always completes with true, even when some lines failed. Failures show
            // only as canceled lines carrying an error.
            future.complete(true)
        }
    }

    /**
     * Applies the automatic discounts to all active product lines and stores the lines whose
     * price or discount changed.
     */
    private fun recomputeDiscounts() {
        // Only active product sale lines take part. applyDiscounts returns results in the same
        // order, and the zip below relies on that.
        val productLines = lines.filter { it.type == ReceiptLine.Type.PRODUCT_SALE && !it.canceled }
        // Start dates of subevents, cached by server ID
        val subEventDates = mutableMapOf<Long, OffsetDateTime?>()
        // Each line is described by item, subevent and its start date, gross line price, whether
        // it is an add-on or bundled, and listed price minus price after voucher. Example: listed
        // 30.00 and 24.00 after the voucher give 6.00. Without a listed price the value is 0.00.
        val results = applyDiscounts(
            event.slug,
            posDeps.salesChannel,
            productLines.map { line ->
                val subEventDate = if (subEvent != null && line.subEventServerId == subEvent.id) {
                    subEvent.dateFrom
                } else if (line.subEventServerId != null && subEventDates.containsKey(line.subEventServerId)) {
                    subEventDates[line.subEventServerId]
                } else if (line.subEventServerId != null) {
                    // Lines for the current subevent use its date directly. On a cache miss the
                    // start date is looked up once and cached, null included, so later lines for
                    // that subevent skip the query.
                    val se = posDeps.db.subEventQueries.selectByServerId(line.subEventServerId).executeAsOneOrNull()
                    subEventDates[line.subEventServerId!!] = se?.toModel()?.dateFrom
                    subEventDates[line.subEventServerId!!]
                } else null
                DiscountPositionInfo(
                    line.itemServerId ?: 0L,
                    line.subEventServerId,
                    subEventDate,
                    line.linePriceGross ?: line.price,
                    line.addonTo != null,
                    line.isBundled,
                    if (line.listedPrice != null) {
                        line.listedPrice!!.subtract(line.priceAfterVoucher ?: BigDecimal("0.00"))
                    } else BigDecimal("0.00")
                )
            }
        )
        val changes = mutableListOf<Map<String, String>>()
        // A line is rewritten only when its price or discount ID differs. Its tax value is then
        // recomputed from the new gross price at the line's rate.
        for ((line, result) in productLines.zip(results)) {
            if (line.price == result.newGrossPrice && line.discountId == result.discount?.serverId) {
                continue
            }
            updateFromModel(
                line.copy(
                    price = result.newGrossPrice,
                    taxValue = calculateTaxFromGross(line.taxRate ?: BigDecimal("0.00"), result.newGrossPrice),
                    discountId = result.discount?.serverId
                )
            )
            changes.add(
                mapOf(
                    "id" to line.id.toString(),
                    "positionid" to line.positionId.toString(),
                    "linePriceGross" to line.linePriceGross.toString(),
                    "oldPrice" to line.price.toString(),
                    "newPrice" to result.newGrossPrice.toString(),
                    "discount" to result.discount?.serverId.toString()
                )
            )
        }
        // All changes go into one log entry, and nothing is logged when no line changed.
        if (changes.isNotEmpty()) {
            actionLogger.log("RECEIPT_RECOMPUTE_DISCOUNTS", mapOf("changes" to changes))
        }
    }

    // Adds amount copies of a product, each with its bundled items and chosen add-ons. Vouchers,
    // prices and limits are checked first. Afterwards discounts are recomputed over the whole
    // receipt and all new rows are returned. Only an empty receipt or a sale can take new lines.
    fun addLine(
        item: Item,
        variation: ItemVariation?,
        free_price: BigDecimal?,
        seat_guid: String?,
        answers: List<Answer>?,
        voucher: Voucher?,
        addonSelections: List<AddonSelection>?,
        useReusableMedium: Long?,
        amount: Int,
        manualDiscountPercent: BigDecimal?
    ): List<ReceiptLine> {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireStartedReceipt()
        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)
        // A reusable medium can be attached to a single line only.
        if (useReusableMedium != null && amount > 1) {
            throw ReceiptException("Invalid state: amount>1 not allowed with reusable medium")
        }
        // BigDecimal precision counts all significant digits: 12345678901.23 (13) passes, while
        // 123456789012.34 (14) is rejected. The same limit applies to bundle sums and to bundle
        // and add-on prices.
        if (free_price != null && free_price.precision() > 13) {
            throw KnownStringReceiptException("error_decimal_too_large")
        }

        // Lines already on this receipt with the same voucher code count as uses. Example:
        // max_usages 3, redeemed 1 and one line on the receipt give 2, which is below 3, so one
        // more line passes. Amount 2, however, gives 1 + 1 + 2 = 4 and fails as partially
        // redeemed.
        if (voucher != null) {
            val linesAlreadyBoundToVoucher = queryLines().filter {
                !it.canceled && it.voucher_code == voucher.code
            }.size
            if (voucher.redeemed + linesAlreadyBoundToVoucher >= voucher.max_usages) {
                throw KnownStringReceiptException("voucher_redeemed")
            }
            if (amount > 1 && voucher.redeemed + linesAlreadyBoundToVoucher + amount > voucher.max_usages) {
                throw KnownStringReceiptException("voucher_redeemed_partially")
            }
        }
        // Unless the config says products ignore vouchers, an item that requires a voucher needs
        // one. An item hidden without a voucher needs one that shows hidden items.
        if (!conf.productsIgnoreVoucher && (
                (item.requireVoucher && voucher == null)
                        || (item.hideWithoutVoucher && (voucher == null || !voucher.show_hidden_items))
                )) {
            throw KnownStringReceiptException("voucher_required")
        }

        val bundles = item.bundles

        // Sums designated price times count over all bundles, with zero per bundle when the
        // voucher includes all bundles. Example: bundles of 5.00 x 2 and 3.00 x 1 give 13.00.
        // initLine deducts this sum from the main line's gross price.
        val bundle_sum = bundles.fold(BigDecimal.valueOf(0L)) { acc, b ->
            acc.add(
                if (voucher?.all_bundles_included == true) java.math.BigDecimal.ZERO else b.designatedPrice.multiply(
                    BigDecimal.valueOf(b.count.toLong())
                ) ?: java.math.BigDecimal.ZERO
            )
        }
        if (bundle_sum.precision() > 13) {
            throw KnownStringReceiptException("error_decimal_too_large")
        }

        val newLines = mutableListOf<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>()
        // Each copy is stored on its own, so each gets its own position ID, database ID and
        // bundled and add-on lines.
        for (i in 0 until amount) {
            val rl = storeNewLine(
                initLine(
                    item,
                    variation,
                    free_price,
                    null,
                    bundle_sum,
                    seat_guid,
                    answers,
                    voucher,
                    useReusableMedium = useReusableMedium,
                    manualDiscountPercent = manualDiscountPercent
                ),
                "addLine"
            )
            newLines.add(rl)

            // Add bundled items
            val receipt = queryReceipt()

            // Bundled and add-on lines are only created when knownDalmedexVersion is at least this
            // value. Otherwise only the main lines are stored.
            if (conf.knownDalmedexVersion >= 40_140_001_001) {
                // Each bundle becomes count lines at the designated price, or at zero under the
                // voucher. The price is forced, so neither voucher nor free price changes it. The
                // lines are linked to the main line by addon_to with is_bundled set.
                bundles.forEach { bundle ->
                    val bundleItem = withSentry { db.posItemQueries.selectByServerIdAndEventSlug(bundle.bundledItemId!!, receipt.event_slug).executeAsOneOrNull()?.toModel() } ?: throw ReceiptException("Unknown bundled item")
                    val bundleVar = if (bundle.bundledVariationId != null) {
                        bundleItem.getVariation(bundle.bundledVariationId!!)
                    } else null
                    // The designated price is checked against the same 13-digit limit as the main
                    // line.
                    val bundle_price = if (voucher?.all_bundles_included == true) java.math.BigDecimal.ZERO else bundle.designatedPrice

                    if (bundle_price.precision() > 13) {
                        throw KnownStringReceiptException("error_decimal_too_large")
                    }

                    for (b in 0 until bundle.count) {
                        // The last argument fills initLine's priceIncludesTax, so the forced price
                        // is used as the gross price without the tax rule's net-to-gross step. The
                        // main line's cart id is passed on as the parent cart id.
                        val brl = initLine(
                                bundleItem,
                                bundleVar,
                                null,
                                bundle_price,
                                null,
                                null,
                                null,
                                null,
                                rl.cart_id,
                                true // is_bundled
                        )
                        newLines.add(
                            storeNewLine(
                                brl.copy(
                                    addon_to = rl.id,
                                    is_bundled = true
                                ),
                                "addLineBundled"
                            )
                        )
                    }
                }

                // Add addons
                addonSelections?.forEach { addonSelection ->
                    val addonItem = withSentry { db.posItemQueries.selectByServerIdAndEventSlug(addonSelection.itemId, receipt.event_slug).executeAsOneOrNull()?.toModel() } ?: throw ReceiptException("Unknown addon item")
                    // Add-ons included in the price are forced to zero. Otherwise an add-on is
                    // priced normally with its own free price and answers, and it gets no voucher.
                    val addonVar = if (addonSelection.variationId != null) {
                        addonItem.getVariation(addonSelection.variationId!!)
                    } else null
                    // Each add-on's free price is held to the same 13-digit limit.
                    addonSelection.freePrice?.let { price ->
                        if (price.precision() > 13) {
                            throw KnownStringReceiptException("error_decimal_too_large")
                        }
                    }
                    val arl = initLine(
                        addonItem,
                        addonVar,
                        addonSelection.freePrice,
                        if (addonSelection.priceIncluded) BigDecimal.ZERO else null,
                        null,
                        null,
                        addonSelection.answers,
                        null,
                        rl.cart_id,
                        useReusableMedium = addonSelection.useReusableMedium
                    )
                    newLines.add(
                        storeNewLine(
                            arl.copy(
                                addon_to = rl.id,
                                is_bundled = false
                            ),
                            "addLineAddon"
                        )
                    )
                }
            }
        }

        // Runs once after all lines are stored; applyDiscounts receives every active product line
        // of the receipt at once.
        recomputeDiscounts()

        // Rows are read again, because recomputeDiscounts may have changed their prices.
        return withSentry { db.receiptLineQueries.selectByIdList(newLines.map { it.id }).executeAsList().map { it.toModel() } }
    }

    // Zero is ignored as a medium ID, so lines storing 0 never count as using a medium.
    fun isReusableMediumAlreadyOnReceipt(reusableMedium: Long): Boolean {
        val lines = queryLines().filter { !it.canceled }
        val usedReusableMediums = lines.mapNotNull { it.use_reusable_medium }.filterNot { it == 0L }
        return usedReusableMediums.contains(reusableMedium)
    }

    /**
     * Cancel given line, the line needs to belong to this wrapper / receipt
     */
    fun cancelLine(line: ReceiptLine) {
        cancelLine(line.id)
    }

    /**
     * Cancels the line with the given ID together with its add-ons
     */
    fun cancelLine(lineId: Long) {
        // An unknown ID is ignored. Bundled and add-on lines are rejected before the open and type
        // checks; they are canceled only together with their main line.
        val line = db.receiptLineQueries.selectById(lineId).executeAsOneOrNull() ?: return
        if (line.is_bundled == true) {
            throw ReceiptException("bundled lines can't be removed individually.")
        }
        if (line.addon_to != null) {
            throw ReceiptException("add-on lines can't currently be removed individually.")
        }
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)

        db.posReceiptLineQueries.cancel(line.id)
        actionLogger.log(
            "RECEIPT_SET_LINE_CANCELED", mapOf("line" to line.toJSON())
        )
        // Add-ons are read before they are canceled, so each one can be logged.
        val addons = db.posReceiptLineQueries.selectAddons(
            receiptId, line.id
        ).executeAsList()
        db.posReceiptLineQueries.cancelAddons(receiptId, line.id)
        for (addon in addons) {
            actionLogger.log(
                "RECEIPT_SET_LINE_CANCELED", mapOf("line" to addon.toJSON())
            )
        }
        // The main line's reservation is released in the background. Discounts are then recomputed
        // for the remaining lines.
        releaseQuotaAsynchronously(listOf(line))
        recomputeDiscounts()
    }
    private fun queryReceipt(): eu.dalmedex.libpretixsync.sqldelight.Receipt =
        db.receiptQueries.selectById(receiptId).executeAsOne()

    private fun queryLines(): List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine> =
        db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()

    // Clears all four customer fields in one write transaction.
    fun removeOrderCustomerInfo() {
        requireWrapperOpen()
        requireNotDeprovisioned()

        db.posReceiptQueries.writeTransaction(db, sentry, false) {
            db.posReceiptQueries.updateEmailTo(null, receiptId)
            db.posReceiptQueries.updateOrderEmail(null, receiptId)
            db.posReceiptQueries.updateOrderPhone(null, receiptId)
            db.posReceiptQueries.updateInvoiceNameParts(null, receiptId)
        }
    }

    // Cancels the whole receipt. It rolls back remote actions left by an earlier confirm attempt,
    // cancels all lines and closes the receipt as canceled. It then unlocks queued orders held by
    // return lines, releases reservations, and drops the server order lock for returns and
    // refunds.
    fun cancel(logdata: Map<Any, Any>? = null): Receipt {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireReceiptNotNew()

        // The row is read before cancelling, so its order code is still at hand for the lock
        // release.
        val receipt = db.receiptQueries.selectById(receiptId).executeAsOne()

        // The remote transaction is closed even when the rollback throws.
        val transaction = RemoteTransaction(logDb, api, receiptId)
        try {
            transaction.rollback()
        } finally {
            transaction.close()
        }

        // The type must be read before the lines are canceled. getReceiptType counts only active
        // lines and would give EMPTY afterwards, which would skip the lock release below.
        val type = getReceiptType()
        actionLogger.log("RECEIPT_CANCEL_RECEIPT", logdata ?: emptyMap())
        // Lines are read before cancelling for the same reason, so the loops below still see them.
        val lines = db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()

        removeOrderCustomerInfo()
        // Cancelling the lines and end(true, null) share one transaction. end() also closes this
        // wrapper, so wrapper methods that check the open state fail from here on.
        db.posReceiptQueries.writeTransaction(db, sentry, false) {
            db.posReceiptLineQueries.cancelAllForReceiptId(receiptId)
            end(true, null)
        }

        for (line in lines) {
            if (line.cart_id != null && line.cart_id!!.startsWith("lockedqueuedorder:")) {
                // The queued order ID is the part after the colon: "lockedqueuedorder:17" gives
                // 17.
                val qoid = line.cart_id!!.split(":").toTypedArray()[1].toLong()
                getPosDeps().orderManager.unlockQueuedOrder(qoid)
            }
        }
        // All lines are passed. releaseQuotaAsynchronously deletes only canceled lines that hold a
        // cart position, which now includes every line that had one.
        releaseQuotaAsynchronously(lines)
        if (receipt.order_code != null && receipt.order_code!!.isNotBlank() && listOf(
                ReceiptType.RETURN,
                ReceiptType.REFUND_ORDER
            ).contains(type)
        ) {
            releaseLockAsynchronously(receipt.order_code!!)
        }
        return withSentry { db.receiptQueries.selectById(receiptId).executeAsOne().toModel() }
    }

    // Returns the single confirmed payment when it covers the total exactly, so the payment can be
    // reused. More than one payment is an error, and so is an amount that differs. The comparison
    // uses compareTo, so 10.0 equals 10.00.
    fun getReusablePayment(): ReceiptPayment? {
        requireWrapperOpen()

        val paymentList = db.posReceiptPaymentQueries.selectConfirmedForReceiptId(receiptId).executeAsList()

        if (paymentList.size > 1) {
            throw KnownStringReceiptException("error_receipt_multiple_payment")
        }
        if (paymentList.size == 0) {
            return null
        }
        val amount = paymentList[0].amount
        if (amount!!.compareTo(total()) != 0) {
            // payment amount does not matches receipt amount
            throw KnownStringReceiptException("error_receipt_mismatch_payment")
        }
        return withSentry { paymentList[0].toModel() } // exactly one payment found; to be reused
    }

    // Passes when every active line can be paid. Order payment, reversal, product return and order
    // refund lines always can. Any other line can only once it has a cart id from
    // confirmLinesAsynchronously. getReusablePayment is called only for its checks.
    // confirmApiBodyNewOrder relies on this check for sale lines having a cart id.
    @Throws(KnownStringReceiptException::class)
    fun requirePaymentPossible(allowEmpty: Boolean = false) {
        requireWrapperOpen()
        val lines: List<Any> = db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()
        if (!allowEmpty && lines.size == 0) {
            throw KnownStringReceiptException("error_receipt_empty")
        }

        getReusablePayment()
        for (abstractLine in lines) {
            val line: ReceiptLine = withSentry { (abstractLine as eu.dalmedex.libpretixsync.sqldelight.ReceiptLine).toModel() }
            if (listOf(
                    ReceiptLine.Type.PAY_ORDER,
                    ReceiptLine.Type.PAY_ORDER_REVERSE,
                    ReceiptLine.Type.PRODUCT_RETURN,
                    ReceiptLine.Type.REFUND_ORDER
                ).contains(line.type 
                ) || !line.cartId.isNullOrEmpty()
            ) {
                continue
            }
            throw KnownStringReceiptException("error_receipt_incomplete")
        }
    }
    
    // Full check before payment: payability, line and order questions, per-product limits and
    // deprovisioning, plus a time limit on returns.
    fun requirePaymentStartAllowed() {
        requirePaymentPossible(false)
        requireLineQuestionsAnswered()
        requireOrderQuestionsAnswered()
        requireMinMaxProductValid()
        requireNotDeprovisioned()

        // A receipt that has a product return line and an order code must have been opened within
        // the last 45 minutes. Otherwise error_receipt_timeout is thrown.
        val compareDate = Date(System.currentTimeMillis() - 45 * 60 * 1000) // Allow 45 minutes for completing a return
        for (line in db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()) {
            if (line.type == ReceiptLine.Type.PRODUCT_RETURN.value) {
                if (!receipt.orderCode.isNullOrBlank() && receipt.dateTimeOpened!!.before(compareDate)) {
                    // Order code is set
                    // Order is looked up
                    throw KnownStringReceiptException("error_receipt_timeout")
                }
            }
        }
    }

    // Each of the four setters below writes one receipt field and logs only the action name, so
    // the value itself stays out of the action log.
    fun setEmailForDigitalReceipt(email: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateEmailTo(email, receiptId)
        actionLogger.log("RECEIPT_SET_EMAIL", emptyMap<Any, Any>())
    }

    fun setOrderEmail(email: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateOrderEmail(email, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_EMAIL", emptyMap<Any, Any>())
    }

    fun setOrderPhone(phone: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateOrderPhone(phone, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_PHONE", emptyMap<Any, Any>())
    }

    fun setInvoiceNameParts(nameParts: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateInvoiceNameParts(nameParts, receiptId)
        actionLogger.log("RECEIPT_SET_NAME", emptyMap<Any, Any>())
    }

    // Cash is not stored as a payment row, so null is returned for it. Other types are stored as
    // confirmed.
    fun storePayment(paymentType: String, amount: BigDecimal, paymentData: JSONObject?): ReceiptPayment? {
        if (paymentType == "cash") {
            return null
        }
        // The insert and the read of the last inserted ID run in one transaction, so the ID read
        // belongs to this insert.
        val rpid: Long = db.posReceiptPaymentQueries.writeTransactionWithResult(db, sentry) {
            db.receiptPaymentQueries.insert(
                amount = amount,
                detailsJson = paymentData?.toString(),
                payment_type = paymentType,
                receipt = receiptId,
                status = "confirmed"
            )
            db.posReceiptPaymentQueries.getLastInsertedId().executeAsOne()
        }
        actionLogger.log("RECEIPT_STORE_PAYMENT", mapOf<Any, Any>(
            "amount" to amount.toPlainString(),
            "payment_type" to paymentType,
            "status" to "confirmed"
        ))
        return withSentry { db.receiptPaymentQueries.selectById(rpid).executeAsOne().toModel() }
    }

    // Prepares the receipt before its first line. It checks that a configured subevent is loaded,
    // stores the closing's invoice settings for a closing without closed receipts, and aligns
    // currency and event slug with the current event. Only on the first call, it starts the fiscal
    // transaction and records start time, cashier and chosen cart id.
    @Throws(KnownStringReceiptException::class, ReceiptException::class, ParseException::class)
    private fun start() {
        // A subevent ID in the config without a loaded subevent means the data is not synchronized
        // yet.
        if (subEvent == null && conf.subeventId != null) {
            throw NotSynchronizedException()
        }
        if (closingIsEmpty()) {
            db.posClosingQueries.updateInvoiceSettings(
                    _sq_getStaticClosingData(db, event.slug, event.currency).toString(),
                    closingId
            )
        }
        var receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        // Currency and event slug are brought in line with the current event, and the change is
        // logged.
        if (receipt.currency != event.currency || event.slug != receipt.event_slug) {
            db.posReceiptQueries.updateCurrencyAndEventSlug(event.currency, event.slug, receiptId)
            actionLogger.log("RECEIPT_SET_EVENT_SLUG", mapOf(
                "event" to event.slug,
                "currency" to event.currency
            ))
        }

        // A started flag that is null or false means the receipt has not been started, so the
        // steps below run once per receipt.
        if (receipt.started != true) {
            // Fiscalise the receipt if required
            var fiscalisationData: String? = null
            // Fiscalisation runs only when a signature provider exists and the receipt has no
            // fiscalisation data yet. If the device is paused and callIfPaused returns false, the
            // provider's paused text is recorded instead of a signed start.
            if (sph.signatureProvider != null && (receipt.fiscalisation_data == null || receipt.fiscalisation_data!!.isBlank())) {
                if (conf.fiscalDevicePaused && !sph.signatureProvider!!.callIfPaused()) {
                    fiscalisationData = sph.signatureProvider!!.pausedText()
                } else if (!sph.signatureProvider!!.isReady()) {
                    throw KnownStringReceiptException("error_signature_provider_not_ready", sph.signatureProvider!!.lastError() ?: "starting")
                } else {
                    try {
                        // Try to start a transaction using the signature provider
                        actionLogger.log("RECEIPT_START_TRANSACTION_SIGNATURE", mapOf("receiptId" to receiptId))
                        // A null result leaves the fiscal fields unchanged. Otherwise they are
                        // stored and the receipt is reloaded, so the log below includes them.
                        val transactionResult: AbstractSignatureProvider.TransactionResult? = sph.signatureProvider!!.startTransaction(withSentry { receipt.toModel() })
                        if (transactionResult != null) {
                            // Transaction has started
                            db.posReceiptQueries.updateFiscalisationInfo(transactionResult.text, transactionResult.data, transactionResult.qr, receiptId)
                            receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
                        }
                    } catch (e: SignatureProviderException) {
                        throw ReceiptException(e.message ?: "Error")
                    }
                }
            }
            actionLogger.log("RECEIPT_STARTED", mapOf<Any, Any>(
                "receipt" to receipt.toJSON()
            ))

            // The paused text goes into the start query. After a successful provider start the
            // fiscal fields are already written, so the variant without fiscalisation data is
            // used.
            if (fiscalisationData != null) {
                db.posReceiptQueries.startReceiptWithFiscalisation(Date(), cashier.numericId,
                    cashier.userId, cashier.name, chooseCartId(conf, receiptId), fiscalisationData, receiptId)
            } else {
                db.posReceiptQueries.startReceiptWithoutFiscalisation(Date(), cashier.numericId,
                    cashier.userId, cashier.name, chooseCartId(conf, receiptId), receiptId)
            }

        }
    }

    // Closes the receipt, which must still be open and have an event slug. It stores closing,
    // time, cancel flag, cashier, training flag and the event's additional receipt text. It then
    // closes this wrapper and finishes the fiscal transaction, reporting progress through
    // statusCallback.
    private fun end(canceled: Boolean, statusCallback: ((status: String) -> Unit)?) {
        val receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        if (receipt.open_ != true) {
            throw ReceiptException("Receipt already closed!")
        }
        if (receipt.event_slug.isNullOrBlank()) {
            throw ReceiptException("Invalid event slug")
        }

        val settings = db.settingsQueries.selectBySlug(conf.eventSlug).executeAsOneOrNull()
        // A stored text "null" is treated like a missing text.
        val text = settings?.pretixpos_additional_receipt_text.takeUnless { it in listOf(null, "null") }

        db.posReceiptQueries.close(
            closingId,
            Date(),
            canceled,
            cashier.numericId,
            cashier.userId,
            cashier.name,
            conf.trainingMode,
            text,
            receiptId,
        )
        // From here on requireWrapperOpen fails. The rest uses only queries and the receipt and
        // lines properties, which do not check it.
        close()
        actionLogger.log(
            "RECEIPT_ENDED", mapOf(
                "receipt" to db.receiptQueries.selectById(receiptId).executeAsOne().toJSON()
            )
        )
        if (sph.signatureProvider != null) {
            // With a paused device the paused text is stored and signing is skipped.
            if (conf.fiscalDevicePaused && !sph.signatureProvider!!.callIfPaused()) {
                db.posReceiptQueries.updateFiscalisationInfo(
                    sph.signatureProvider!!.pausedText(), null, null, receiptId
                )
                return
            }

            statusCallback?.invoke(stringProvider.getString("status_sign"))
            if (!sph.signatureProvider!!.isReady()) {
                throw KnownStringReceiptException(
                    "error_signature_provider_not_ready",
                    sph.signatureProvider!!.lastError() ?: "starting"
                )
            }
            try {
                actionLogger.log("RECEIPT_FINISH_TRANSACTION_SIGNATURE", mapOf("receiptId" to receiptId))
                // The receipt whose ID is one below this one, if such a row exists, is passed to
                // the provider as the previous receipt.
                val previousReceipt = withSentry { db.receiptQueries.selectById(receiptId - 1).executeAsOneOrNull()?.toModel() }
                // The result of whichever finishTransaction call succeeds replaces the fiscal
                // fields below.
                val result = try {
                    sph.signatureProvider!!.finishTransaction(this.receipt, lines, previousReceipt)
                } catch (e: TransactionNotStartedException) {
                    // Store the start result first, then finish with the refreshed receipt
                    val result = e.startResult
                    db.posReceiptQueries.updateFiscalisationInfo(
                        result.text, result.data, result.qr, receiptId
                    )
                    sph.signatureProvider!!.finishTransaction(withSentry { queryReceipt().toModel() }, lines, previousReceipt)
                }
                db.posReceiptQueries.updateFiscalisationInfo(
                    result.text, result.data, result.qr, receiptId
                )
                statusCallback?.invoke(stringProvider.getString("status_store"))
                actionLogger.log(
                    "RECEIPT_FINISH_TRANSACTION_SIGNATURE_DONE",
                    mapOf("receiptId" to receiptId, "fiscalData" to (db.receiptQueries.selectById(receiptId).executeAsOne().fiscalisation_data ?: "null"))
                )
            } catch (e: SignatureProviderException) {
                throw ReceiptException(e.message ?: "Error")
            }

        }
    }

    // Makes sure the provider has a transaction for this receipt before confirm goes on, and
    // starts one when isStarted says there is none. It acts only when a provider exists, the
    // device is not marked paused and callIfPaused returns false. Provider errors become
    // ReceiptException.
    @Throws(KnownStringReceiptException::class, ReceiptException::class, ParseException::class)
    private fun enforceStartedOnSignatureProvider() {
        val sp = sph.signatureProvider
        if (sp != null && !conf.fiscalDevicePaused && !sp.callIfPaused()) {
            if (!sp.isReady()) {
                throw KnownStringReceiptException(
                    "error_signature_provider_not_ready",
                    sp.lastError() ?: "starting"
                )
            }
            try {
                val currentReceipt = receipt
                if (!sp.isStarted(currentReceipt)) {
                    actionLogger.log("RECEIPT_START_TRANSACTION_SIGNATURE", mapOf("receiptId" to receiptId))
                    sp.startTransaction(currentReceipt)?.let { result ->
                        db.posReceiptQueries.updateFiscalisationInfo(
                            result.text, result.data, result.qr, receiptId
                        )
                    }
                }
            } catch (e: SignatureProviderException) {
                throw ReceiptException(e.message ?: "Error")
            }
        }
    }

    // Derives the type from the active lines in query order. The first line sets the type, and any
    // later line of a different type makes it MIXED, except a redemption after a top-up. Example:
    // a top-up followed by a redemption gives GIFTCARD_TOPUP, then GIFTCARD_TAKEOVER. A product
    // sale plus a redemption with a negative price both map to NEW_ORDER, so the type stays
    // NEW_ORDER.
    fun getReceiptType(): ReceiptType {
        var type = ReceiptType.EMPTY
        for (line in db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()) {
            val this_type = when (line.type) {
                ReceiptLine.Type.PRODUCT_SALE.value -> ReceiptType.NEW_ORDER
                ReceiptLine.Type.NULL.value -> ReceiptType.NULL
                ReceiptLine.Type.GIFTCARD_SALE.value -> {
                    val cartId = line.cart_id
                    // A gift card sale whose cart id is blank, the "*unlimited*" marker or ends in
                    // "@api" counts as NEW_ORDER. Any other cart id, such as a card secret, makes
                    // it a top-up.
                    if (!cartId.isNullOrBlank() && cartId != "*unlimited*" && !cartId.endsWith("@api")) ReceiptType.GIFTCARD_TOPUP
                    else ReceiptType.NEW_ORDER
                }
                ReceiptLine.Type.GIFTCARD_REDEMPTION.value -> {
                    // A redemption with a price of zero or below pays for something on a sale. A
                    // positive one, as produced by reversing a redemption, is a return.
                    if ((line.price ?: BigDecimal.ZERO) <= BigDecimal.ZERO) ReceiptType.NEW_ORDER
                    else ReceiptType.RETURN
                }
                ReceiptLine.Type.GIFTCARD_PAYOUT.value -> ReceiptType.GIFTCARD_PAYOUT
                ReceiptLine.Type.PAY_ORDER.value -> ReceiptType.PAY_ORDER
                ReceiptLine.Type.PAY_ORDER_REVERSE.value -> ReceiptType.PAY_ORDER_REVERSE
                ReceiptLine.Type.REFUND_ORDER.value -> ReceiptType.REFUND_ORDER
                ReceiptLine.Type.PRODUCT_RETURN.value -> ReceiptType.RETURN
                // Cash movement lines of all these kinds make the receipt a funds receipt.
                ReceiptLine.Type.CHANGE_IN.value,
                ReceiptLine.Type.CHANGE_OUT.value,
                ReceiptLine.Type.CHANGE_START.value,
                ReceiptLine.Type.CASH_PRIVATE_IN.value,
                ReceiptLine.Type.CASH_PRIVATE_OUT.value,
                ReceiptLine.Type.CASH_OTHER_IN.value,
                ReceiptLine.Type.CASH_OTHER_OUT.value,
                ReceiptLine.Type.CHANGE_DIFF.value -> ReceiptType.FUNDS
                else -> ReceiptType.MIXED
            }
            if (this_type != type) {
                if (type == ReceiptType.EMPTY) {
                    type = this_type
                } else if (line.type == ReceiptLine.Type.GIFTCARD_REDEMPTION.value && type == ReceiptType.GIFTCARD_TOPUP) {
                    // special "mixed" case that is just a giftcard takeover
                    type = ReceiptType.GIFTCARD_TAKEOVER
                } else {
                    type = ReceiptType.MIXED
                }
            }
        }
        return type
    }
    // Builds, without storing, the row for one product line. It works out the base price, voucher
    // and free price, checks quotas for the "*unlimited*" cart marker, applies the tax from the
    // item's tax rule, deducts bundles and adds answers. forcedPrice overrides every other price
    // source, and bundledSum is deducted from the gross price.
    private fun initLine(
        item: Item,
        variation: ItemVariation?,
        freePrice: BigDecimal?,
        forcedPrice: BigDecimal?,
        bundledSum: BigDecimal?,
        seatGuid: String?,
        answers: List<Answer>?,
        voucher: Voucher?,
        parentCartId: String? = null,
        priceIncludesTax: Boolean = false,
        useReusableMedium: Long? = null,
        manualDiscountPercent: BigDecimal? = null
    ): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        val typ = if (item.isGiftcard) ReceiptLine.Type.GIFTCARD_SALE else ReceiptLine.Type.PRODUCT_SALE
        var isUnlimited = false
        var answersJson: String? = null
        val dateFrom: OffsetDateTime
        val dateTo: OffsetDateTime?
        var saleText: String
        var variationId: Long? = null
        val basePrice: BigDecimal

        val subEventText: String?

        if (conf.subeventId != null) {
            subEventText = getPosDeps().eventManager.getSubEventText(event, subEvent!!)
            dateFrom = subEvent.dateFrom
            dateTo = subEvent.dateTo
        } else {
            subEventText = null
            dateFrom = event.dateFrom
            dateTo = event.dateTo
        }

        if (variation == null) {
            saleText = item.name
            // Without a forced price, the subevent-specific price for the item or variation is
            // used when a subevent is configured; otherwise the default price is used.
            basePrice = forcedPrice ?: if (conf.subeventId != null) {
                subEvent!!.getPriceForItem(item.serverId, item.defaultPrice)
            } else {
                item.defaultPrice
            }
        } else {
            variationId = variation.server_id
            saleText = String.format("%s – %s", item.name, I18nString.toString(variation.value))
            basePrice = forcedPrice ?: if (conf.subeventId != null) {
                subEvent!!.getPriceForVariation(variation.server_id, variation.price)
            } else {
                variation.price
            }
        }

        // Example: a base of 20.00 with a voucher giving 15.00 and no free price gives a price of
        // 15.00. A free price of 18.00 would win over both. A forced price ignores both voucher
        // and free price.
        val voucherPrice = if (forcedPrice == null) {
            voucher?.calculatePrice(basePrice) ?: basePrice
        } else {
            forcedPrice
        }

        val price: BigDecimal = if (forcedPrice == null) {
            freePrice ?: voucherPrice
        } else {
            forcedPrice
        }

        if (price.precision() > 13) {
            // We effectively reject prices like 1234567890.1237. 1234567890.12 would still work.
            throw ReceiptException("Price amount is too large")
        }

        // The item counts as unlimited when every quota that applies to it, and to the variation
        // if one is given, is unlimited. An item without quotas also counts as unlimited.
        var itemIsUnlimited = true
        val posquotas = if (conf.subeventId != null) {
            db.posQuotaQueries.selectForItemAndSubEvent(item.serverId, conf.subeventId!!).executeAsList()
        } else {
            db.posQuotaQueries.selectForItem(item.serverId).executeAsList()
        }
        for (posquota in posquotas) {
            val quota = withSentry { posquota.toModel() }
            if ((variation != null && !quota.appliesToVariation(variation)) || quota.isUnlimited) {
                continue
            }
            itemIsUnlimited = false
        }

        // Unlimited lines need no reservation. confirmLinesAsynchronously contacts the server only
        // when some line has no cart id, and canBePaidOffline requires every line to carry this
        // marker.
        if (itemIsUnlimited && seatGuid == null && voucher == null && (parentCartId == null || parentCartId == "*unlimited*")) {
            // All quotas of the item are unlimited, so the special *unlimited* cart id is used
            isUnlimited = true
        }

        val taxValue: BigDecimal
        var taxRuleId: Long? = null
        var taxPrice: BigDecimal
        var isTaxNetMode = false
        var taxRate: BigDecimal = BigDecimal.ZERO
        var taxCode: String? = null

        // A tax rule ID of zero means no tax: the price is kept, bundles are deducted and the tax
        // value is zero. A non-zero ID must exist locally, or the line is refused.
        if (item.taxRuleId != 0L) {
            val taxRule = withSentry {
                db.taxRuleQueries.selectByServerId(item.taxRuleId)
                    .executeAsOneOrNull()?.toModel()
            } ?: throw ReceiptException("Product is configured to use tax rule ${item.taxRuleId} but this tax rule is not found locally.")
            taxRuleId = taxRule.serverId
            taxRate = taxRule.rate
            taxCode = taxRule.code
            isTaxNetMode = !taxRule.includesTax

            // For a net-mode rule the price is first turned into gross, so 100.00 at 19 becomes
            // 119.00. A rule that includes tax leaves the price unchanged.
            if (priceIncludesTax) {
                taxPrice = price
            } else {
                taxPrice = calculatePriceWithTaxRule(taxRule, price)
            }

            if (bundledSum != null) {
                // Deduct the price of bundled items from tax price.
                // For non-negative prices, the tax price does not go below zero
                taxPrice = if (price >= BigDecimal.ZERO) {
                    // Example: gross 50.00 with 20.00 of bundles gives 30.00, and with 60.00 of
                    // bundles gives 0.00. A negative price of -10.00 with 5.00 of bundles gives
                    // -15.00.
                    taxPrice.subtract(bundledSum).max(BigDecimal("0.00"))
                } else {
                    taxPrice.subtract(bundledSum)
                }
            }

            // The tax value is taken out of the gross price after the bundle deduction.
            taxValue = calculateTaxFromGross(taxRule.rate, taxPrice)
        } else {
            taxPrice = price
            if (bundledSum != null) {
                taxPrice = if (price < BigDecimal.ZERO) {
                    taxPrice.subtract(bundledSum)
                } else {
                    taxPrice.subtract(bundledSum).max(BigDecimal("0.00"))
                }
            }
            taxValue = BigDecimal.ZERO
        }

        val voucherCode = voucher?.code
        // This model line exists so fake-question setters can change attendee and other fields.
        // The final row below is assembled from it together with the prices computed here.
        val linea: ReceiptLine = ReceiptLine(
            id = -1,
            receiptId = this.receiptId,
            positionId = -1,
            type = typ,
            price = taxPrice,
            listedPrice = null,
            priceAfterVoucher = null,
            customPriceInput = null,
            cartId = if (isUnlimited) "*unlimited*" else null,
            canceled = false,
            canceledBecauseOfReceipt = false,
            saleText = saleText,
            isBundled = false,
            addonTo = null,
            remoteError = null,
            voucherCode = voucherCode,
            useReusableMedium = useReusableMedium,
            taxRate = taxRate,
            taxRule = taxRuleId,
            taxValue = taxValue,
            taxCode = taxCode,
            eventDateFrom = SafeOffsetDateTimeMapper.encode(dateFrom),
            eventDateTo = SafeOffsetDateTimeMapper.encode(dateTo),
            subEventServerId = conf.subeventId,
            subEventText = null,
            itemServerId = item.serverId,
            variationServerId = variationId,
            linePriceGross = taxPrice,
            manualDiscountPercent = null, priceCalculatedFromNet = false, cartPositionId = null, cartExpires = null,
            created = null, secret = null, seatGuid = null, seatName = null, answers = null, attendeeName = null,
            attendeeEmail = null, attendeeCompany = null, attendeeStreet = null, attendeeZipcode = null, attendeeCity = null,
            attendeeCountry = null, requestedValidFrom = null, giftCardId = null, giftCardSecret = null, discountId = null,
        )

        // Answers with a blank value are skipped, and a question of any other kind throws. Answer
        // JSON is set only when an answer list is given; an empty list yields "[]".
        val line = if (answers != null) {
            var subLine = linea
            val answersArray = JSONArray()
            for (answer in answers) {
                if (answer.value.isBlank()) {
                    continue
                }
                if (answer.question is Question) {
                    val options = JSONArray()
                    if (answer.options != null) {
                        for (opt in answer.options) {
                            options.put(opt.server_id.toLong())
                        }
                    }
                    val answerObject = JSONObject()
                    answerObject.put("question", (answer.question as Question).serverId)
                    answerObject.put("answer", answer.value)
                    answerObject.put("options", options)
                    answersArray.put(answerObject)
                } else if (answer.question is FakeQuestion) {
                    subLine = (answer.question as FakeQuestion).setter(subLine, answer.value)
                } else {
                    throw RuntimeException("Unknown question type")
                }
            }
            answersJson = answersArray.toString()
            subLine
        } else {
            linea
        }

        // The ID -1 is a placeholder; the database assigns the real ID when storeNewLine inserts
        // the row.
        return eu.dalmedex.libpretixsync.sqldelight.ReceiptLine(
            -1,
            null,
            answersJson,
            line.attendeeCity,
            line.attendeeCompany,
            line.attendeeCountry,
            line.attendeeEmail,
            line.attendeeName,
            line.attendeeStreet,
            line.attendeeZipcode,
            false,
            false,
            null,
            line.cartId,
            null,
            Date(),
            freePrice,
            SafeOffsetDateTimeMapper.encode(dateFrom),
            SafeOffsetDateTimeMapper.encode(dateTo),
            null,
            null,
            false,
            line.itemServerId,
            basePrice,
            null,
            taxPrice,
            voucherPrice,
            isTaxNetMode,
            this.receiptId,
            null,
            line.requestedValidFrom,
            line.saleText,
            seatGuid,
            null,
            null,
            line.subEventServerId,
            subEventText,
            line.taxRate,
            line.taxRule,
            taxValue,
            line.taxCode,
            line.type.value,
            line.useReusableMedium,
            line.variationServerId,
            line.voucherCode,
            taxPrice,
            null,
            manualDiscountPercent
        )
    }

    // Reserves the given lines on the server. A cart id is chosen for the receipt first if it has
    // none, because every request carries it. When every line already has a cart id nothing is
    // sent and the future completes with true at once; otherwise the background task completes it.
    fun confirmLinesAsynchronously(lines: List<ReceiptLine>): CompletableFuture<Boolean> {
        var receipt = queryReceipt()
        val dbLines = db.receiptLineQueries.selectByIdList(lines.map { it.id }).executeAsList()
        if (receipt.chosen_cart_id.isNullOrBlank()) {
            val cartId = chooseCartId(conf, receiptId)
            db.posReceiptQueries.updateChosenCartId(cartId, receiptId)
            receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        }
        // Reservations are requested to expire one day from now.
        val date = Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24)
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, 1)

        val future = CompletableFuture<Boolean>()
        if (dbLines.any { it.cart_id == null }) {
            // Lines without a cart id are confirmed in the background
            doAsyncSentry {
                confirmLinesAsynchronouslyTask(this@ReceiptWrapper, dbLines, cal, future, receipt, date, this)
            }
            return future
        }

        future.complete(true)
        return future
    }

    // Inserts a prepared row with a position ID one above the receipt's current highest, so the
    // first line gets 1. The row's own position ID and ID are not used. The stored row is read
    // back by that position ID, and a missing gross line price falls back to the price.
    private fun storeNewLine(
        newLine: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine,
        managerSource: String
    ): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        // MAX is null when the receipt has no lines yet, hence the fallback to 0.
        val maxPositionId: Long = this.db.posReceiptLineQueries.selectMaxPositionId(receiptId).executeAsOne().MAX ?: 0
        actionLogger.log(
            "RECEIPT_ADD_LINE",
            mapOf("line" to newLine.toJSON(), "source" to managerSource)
        )
        val newPositionId = maxPositionId + 1
        this.db.receiptLineQueries.insert(
            addon_to = newLine.addon_to,
            answers = newLine.answers,
            attendee_city = newLine.attendee_city,
            attendee_company = newLine.attendee_company,
            attendee_country = newLine.attendee_country,
            attendee_email = newLine.attendee_email,
            attendee_name = newLine.attendee_name,
            attendee_street = newLine.attendee_street,
            attendee_zipcode = newLine.attendee_zipcode,
            canceled = newLine.canceled,
            canceled_because_of_receipt = newLine.canceled_because_of_receipt,
            cart_expires = newLine.cart_expires,
            cart_id = newLine.cart_id,
            cart_position_id = newLine.cart_position_id,
            created = newLine.created,
            custom_price_input = newLine.custom_price_input,
            event_date_from = newLine.event_date_from,
            event_date_to = newLine.event_date_to,
            gift_card_id = newLine.gift_card_id,
            gift_card_secret = newLine.gift_card_secret,
            is_bundled = newLine.is_bundled,
            item_id = newLine.item_id,
            listed_price = newLine.listed_price,
            newPositionId,
            price = newLine.price,
            price_after_voucher = newLine.price_after_voucher,
            price_calculated_from_net = newLine.price_calculated_from_net,
            receipt = newLine.receipt,
            remote_error = newLine.remote_error,
            requested_valid_from = newLine.requested_valid_from,
            sale_text = newLine.sale_text,
            seat_guid = newLine.seat_guid,
            seat_name = newLine.seat_name,
            secret = newLine.secret,
            subevent_id = newLine.subevent_id,
            subevent_text = newLine.subevent_text,
            tax_rate = newLine.tax_rate,
            tax_rule = newLine.tax_rule,
            tax_value = newLine.tax_value,
            tax_code = newLine.tax_code,
            type = newLine.type,
            use_reusable_medium = newLine.use_reusable_medium,
            variation_id = newLine.variation_id,
            voucher_code = newLine.voucher_code,
            line_price_gross = newLine.line_price_gross ?: newLine.price,
            discount_id = newLine.discount_id,
            manual_discount_percent = newLine.manual_discount_percent
        )
        return this.db.posReceiptLineQueries.selectByPositionId(newPositionId, receiptId).executeAsOne()
    }

    // Writes every listed field of the model back to the row with the model's ID; answers are
    // stored via toString.
    private fun updateFromModel(line: ReceiptLine) {
        this.db.posReceiptLineQueries.updateFromModel(
            line.addonTo,
            line.answers.toString(),
            line.attendeeCity,
            line.attendeeCompany,
            line.attendeeCountry,
            line.attendeeEmail,
            line.attendeeName,
            line.attendeeStreet,
            line.attendeeZipcode,
            line.canceled,
            line.cartId,
            line.isBundled,
            line.itemServerId,
            line.positionId,
            line.price,
            line.receiptId,
            line.remoteError,
            line.requestedValidFrom,
            line.saleText,
            line.subEventServerId,
            line.taxRate,
            line.taxRule,
            line.taxValue,
            line.taxCode,
            line.type.value,
            line.useReusableMedium,
            line.variationServerId,
            line.voucherCode,
            line.canceledBecauseOfReceipt,
            line.linePriceGross,
            line.discountId,
            line.manualDiscountPercent,
            line.id
        )
    }
    // Adds a redemption of gift card gc to an empty receipt or a sale. Earlier lines for the same
    // card secret are canceled first, so redeeming the same card again replaces its line rather
    // than adding another.
    fun redeemGiftCard(gc: GiftCard, text: String) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireDalmedexVersion(30070001000L)
        requireTrainingModeOff()
        requirePermission("can_accept_gift_cards")

        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)

        // cancelLine rejects add-on and bundled lines and recomputes discounts after each
        // cancellation.
        for (line in db.posReceiptLineQueries.selectGiftCardLinesByCartId(gc.secret, receiptId).executeAsList()) {
            cancelLine(line.id)
        }

        if (gc.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_empty")
        }

        // Redeem at most the receipt total
        var maxvalue = total()
        // The total is read after the old lines for this card were canceled. Example: a total of
        // 30.00 with a card of 50.00 redeems 30.00, while a card of 20.00 redeems 20.00.
        if (gc.value < maxvalue) {
            maxvalue = gc.value
        }
        if (maxvalue <= BigDecimal.ZERO) {
            throw KnownStringReceiptException("giftcard_receipt_zero")
        }

        val newLine = createLineWithDefaults()
        // The card secret is stored as cart id and attendee name, the card ID as item and
        // variation ID, and the text as attendee email. The price is the negated amount.
        // storeNewLine replaces the position ID of 0.
        val line = newLine.copy(
                type = ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
                cart_id = gc.secret,
                attendee_name = gc.secret,
                item_id = gc.id,
                gift_card_id = gc.id,
                gift_card_secret = gc.secret,
                attendee_email = text,
                variation_id = gc.id,
                positionid = 0L,
                price = maxvalue.negate(),
                tax_value = maxvalue.negate(),
                tax_code = null,
                receipt = receiptId,
        )
        storeNewLine(line, "redeemGiftCard")
    }

    // Pays out the full balance on a fresh receipt as a single negative line, so 35.00 gives
    // -35.00. confirm accepts a payout whose total is zero or below and queues a gift card
    // transaction for each active line.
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
        val line = newLine.copy(
                type = ReceiptLine.Type.GIFTCARD_PAYOUT.value,
                cart_id = gc.secret,
                attendee_name = gc.secret,
                item_id = gc.id,
                gift_card_id = gc.id,
                gift_card_secret = gc.secret,
                attendee_email = text,
                variation_id = gc.id,
                positionid = 0L,
                price = gc.value.negate(),
                tax_value = gc.value.negate(),
                tax_code = null,
                receipt = receiptId,
        )
        storeNewLine(line, "payoutGiftCard")
    }

    // Drops the server lock on the order in the background; API errors are only printed.
    private fun releaseLockAsynchronously(orderCode: String) {
        doAsyncSentry {
            try {
                api.deleteResource(api.eventResourceUrl(conf.eventSlug!!, "orders/${orderCode}/poslock"))
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    // For each qualifying line, asks the server to delete the cart position. If the reply status
    // is below 300, the local cart position and expiry are cleared.
    private fun releaseQuotaAsynchronously(lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>) {
        doAsyncSentry {
            for (line in lines) {
                val dblline = db.receiptLineQueries.selectById(line.id).executeAsOne()
                // Skip lines that are not canceled, non-gift-card lines holding a cart position
                if (dblline.cart_position_id == null || !dblline.canceled || dblline.type?.startsWith("GIFTCARD_") == true) {
                    continue
                }
                try {
                    if (api.deleteResource(api.eventResourceUrl(conf.eventSlug!!, "cartpositions/" + dblline.cart_position_id)).response.code() < 300) {
                        db.posReceiptLineQueries.updateCartPositionAndExpires(null, null, dblline.id)
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                }
            }
        }
    }
    // Validates the receipt, queues the server calls for its receipt type, commits
    // the local changes and refreshes the order.
    fun confirm(
        paymentType: String, paymentData: JSONObject?,
        ticketPrintRequested: Boolean, statusFeedback: ((String) -> Unit)?
    ) {
        // Order of work: local checks, signature start, file uploads, rollback of an earlier
        // attempt, queueing the remote calls for the receipt type, processing the queue, the local
        // write that ends the receipt, the remote commit, and finally order refresh and local
        // quota prediction.
        requireWrapperOpen()

        // CHECK 0: ensure device is still registered
        requireNotDeprovisioned()

        // INFO: Registering and running checks
        statusFeedback?.invoke(stringProvider.getString("status_checks"))

        // CHECK 1: Ensure positionids are present and unique
        var max = 0L
        // Renumbers positions 1, 2, 3 and so on in query order, and rewrites only rows whose
        // number is missing or differs.
        for (line in db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()) {
            max++
            if (line.positionid == null || max != line.positionid) {
                db.posReceiptLineQueries.updatePositionId(max, line.id)
            }
        }

        // CHECK 2: ensure the total has at most 13 significant digits
        if (total().precision() > 13) {
            throw KnownStringReceiptException("error_decimal_too_large")
        }
        // CHECK 3: cash must be enabled for a non-zero cash total
        if (paymentType == "cash" && !conf.cashPaymentEnabled && total().compareTo(BigDecimal.ZERO) != 0) {
            throw KnownStringReceiptException("error_cash_disabled")
        }

        // CHECK 4: Enforce availability of funds for cash payouts
        if (paymentType == "cash") {
            // Example: a cash total of -80.00 needs at least 80.00 in the drawer of this closing.
            if (total().compareTo(BigDecimal.ZERO) < 0 && total()
                    .multiply(BigDecimal("-1")).compareTo(amountInDrawer(closingId)) > 0
            ) {
                throw KnownStringReceiptException("error_insufficient_funds")
            }
        }

        requireMinMaxProductValid()

        // CHECK 5: Receipt rule validation
        val results = validateCurrentReceipt(stringProvider, conf, this)
        // Only the first failed rule's message is shown.
        if (results.isNotEmpty()) {
            throw ReceiptException(results.first().message)
        }


        // INFO: State is collected
        var receipt = queryReceipt()
        // Active lines are collected here once and refreshed only after uploads.
        var lines = db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()
        actionLogger.log("RECEIPT_CONFIRM_START", mapOf())

        statusFeedback?.invoke(stringProvider.getString("status_sign"))

        // INFO: Make sure the signature provider has been started
        enforceStartedOnSignatureProvider()

        if (lines.isEmpty())
        {
            throw KnownStringReceiptException("error_receipt_empty")
        }
        requirePaymentPossible()

        statusFeedback?.invoke(stringProvider.getString("status_file_upload"))

        // INFO: Upload all attached files
        if (uploadFiles(lines)) {
            // Any lines canceled by function above must not be processed further, hence refreshing the variable.
            lines = db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId)
                .executeAsList()
        }

        // The remote transaction is tied to the receipt ID in the log database. An earlier failed
        // attempt for this receipt can therefore be rolled back at the start of the next attempt,
        // as cancel() does too.
        val transaction = RemoteTransaction(logDb, api, receiptId)
        var orderCreateJobId: Long = 0
        val transactionRes: Map<Long, String>

        try {
            statusFeedback?.invoke(stringProvider.getString("status_previous"))
            // INFO: Remove failed tries from previous attempt
            transaction.rollback()
            // The type is derived after the uploads, from the current active lines.
            val receiptType = getReceiptType()
            // Gift card sales and redemptions must not be mixed, except for a takeover of exactly two lines
            var hasGcSale: Boolean = false
            var hasGcUse: Boolean = false
            lines.forEach {
                if (it.type == "GIFTCARD_SALE") {
                    hasGcSale = true
                }
                else if (it.type == "GIFTCARD_REDEMPTION") {
                    hasGcUse = true
                }
            }
            // Example: a gift card sale together with a redemption passes only as a takeover of
            // exactly those two lines; a third line makes the receipt fail.
            if (hasGcUse && hasGcSale && (receiptType != ReceiptType.GIFTCARD_TAKEOVER || lines.size != 2)) {
                throw KnownStringReceiptException("giftcard_with_giftcard")
            }
            // Queues one transaction per line on the card named by its gift card ID, with the line
            // price as value. The text is device POS ID and receipt ID, so POS 3 and receipt 51
            // give "3/51".
            val queueGcUse = fun (line: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine) {
                val gcaa = JSONObject()
                gcaa.put("value", line.price)
                gcaa.put("text", conf.devicePosId.toString() + "/" + receiptId)
                val gcaakInfo = JSONObject()
                gcaakInfo.put("source", posDeps.salesChannel)
                gcaakInfo.put("organizer", conf.organizerSlug)
                gcaakInfo.put("device_pos_id", conf.devicePosId)
                gcaakInfo.put("receipt_id", receiptId)
                gcaakInfo.put("receipt_line_positionid", line.positionid)
                gcaa.put("info", gcaakInfo)
                transaction.queue(
                    "giftcard_redemption",
                    api.organizerResourceUrl("giftcards/" + line.gift_card_id + "/transact") + "?testmode=false&include_accepted=true",
                    gcaa.toString()
                )
            }
            // Every redemption is queued and summed whatever the receipt type: -20.00 for a
            // redemption paying part of a sale, or +20.00 for a reversed redemption on a return.
            var gcSum: BigDecimal = BigDecimal.ZERO
            lines.forEach {
                if (it.type == "GIFTCARD_REDEMPTION") {
                    val lineAmount: BigDecimal = it.price!!
                    gcSum = gcSum.add(lineAmount)
                    queueGcUse(it)
                }
            }
            // The order code is taken before the new-order branch clears it. The payment and
            // refund branches require it to be non-blank.
            var orderCode: String? = ""
            var newOrderBody: String? = null
            with(receipt) {
                orderCode = order_code
            }
            // For a new order the stored order code is cleared first, because the server assigns
            // the code.
            if (receiptType == ReceiptType.NEW_ORDER) {
                db.posReceiptQueries.updateOrderCode(null, receiptId)
                receipt = queryReceipt()

                val body = confirmApiBodyNewOrder(receipt, lines, paymentType, paymentData)
                // When the sale can be paid offline, the body gets the force flag and is stored as
                // a queued order by confirmTransactionBody instead of being sent now. Otherwise it
                // is queued, and its job ID is kept so the created order can be read from the
                // response.
                if (canBePaidOffline(ticketPrintRequested)) {
                    body.put("force", true)
                    newOrderBody = body.toString()
                } else {
                    orderCreateJobId = transaction.queue(
                        "order",
                        api.eventResourceUrl(
                            conf.eventSlug!!,
                            "orders"
                        ) + "?pdf_data=true", body.toString()
                    )
                }
            } else if (receiptType == ReceiptType.PAY_ORDER && !orderCode.isNullOrBlank()) {
                // An order payment needs a total of zero or above and must consist of its single
                // line.
                if (total().compareTo(BigDecimal.ZERO) < 0)
                    throw KnownStringReceiptException("error_no_negative")
                if (lines.size != 1)
                    throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.")

                val body = confirmApiBodyPayOrder(lines, paymentType, paymentData)
                transaction.queue(
                    "order_pay",
                    api.eventResourceUrl(
                            conf.eventSlug!!,
                            "orders"
                    ) + receipt.order_code + "/payments/", body.toString())
            } else if (receiptType == ReceiptType.PAY_ORDER_REVERSE && !orderCode.isNullOrBlank()) {

                // A payment reversal must not be positive and must consist of its single line; a
                // refund below follows the same rules with its own body.
                if (total().compareTo(BigDecimal.ZERO) > 0)
                    throw ReceiptException("Unsupported receipt amount sign.")
                if (lines.size != 1)
                    throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.");

                val body = confirmApiBodyPayOrderReverse(paymentType, paymentData)
                transaction.queue(
                    "create_completed_refund",
                    api.eventResourceUrl(conf.eventSlug!!, "orders") + receipt.order_code + "/refunds/", body.toString())
            } else if (receiptType == ReceiptType.REFUND_ORDER && !orderCode.isNullOrBlank()) {

                if (total().compareTo(BigDecimal.ZERO) > 0)
                    throw ReceiptException("Unsupported receipt amount sign.")
                if (lines.size != 1)
                    throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.");

                val body = confirmApiBodyRefundOrder(paymentType, paymentData)
                transaction.queue(
                    "create_completed_refund",
                    api.eventResourceUrl(conf.eventSlug!!, "orders") + receipt.order_code + "/refunds/", body.toString())
            } else if (receiptType == ReceiptType.GIFTCARD_TOPUP) {
                // A top-up queues a card transaction for each active line, using its positive
                // price.
                if (total().compareTo(BigDecimal.ZERO) < 0)
                    throw KnownStringReceiptException("error_no_negative")
                lines.forEach {
                    if (!it.canceled) {
                        queueGcUse(it)
                    }
                }
            } else if (receiptType == ReceiptType.GIFTCARD_TAKEOVER) {
                // Takeover must sum up to zero
                if (total().compareTo(BigDecimal.ZERO) != 0)
                    throw ReceiptException("The sum must be zero");
                // Only the sale onto the target card is queued here; the redemption from the
                // source card was already queued by the redemption loop above.
                lines.forEach {
                    if (!it.canceled) {
                        if (it.type == "GIFTCARD_SALE")
                            queueGcUse(it)
                    }
                }
            } else if (receiptType == ReceiptType.GIFTCARD_PAYOUT) {
                // Amount check
                if (total().compareTo(BigDecimal.ZERO) > 0)
                    throw ReceiptException("The sum must not be positive");
                // Each payout line's negative price is sent as the value of a transaction on that
                // card.
                lines.forEach {
                    if (!it.canceled) {
                        queueGcUse(it)
                    }
                }
            } else if (receiptType == ReceiptType.RETURN) {
                // Amount check
                if (total().compareTo(BigDecimal.ZERO) > 0)
                    throw ReceiptException("The sum must not be positive");
                // The refund below is created only when the receipt has an order code.
                if (orderCode != null) {
                    var dontSendExtaEmailsHintFlag: Boolean = false
                    lines.forEach {
                        if (!it.canceled) {
                            // Returns per position cancel the position whose ID follows
                            // "position:", so "position:42" cancels position 42. An order-wide
                            // return instead sets the mark_refunded flag of the refund.
                            if (it.type == "PRODUCT_RETURN" && it.cart_id!!.startsWith("order:"))
                                dontSendExtaEmailsHintFlag = true;
                            if (it.type == "PRODUCT_RETURN" && it.cart_id!!.startsWith("position:"))
                                transaction.queue(
                                    "cancel_orderposition",
                                    api.eventResourceUrl(
                                        conf.eventSlug!!,
                                        "orderpositions"
                                    ) + it.cart_id!!.split(":")[1] + "/",
                                    JSONObject().toString()
                                )
                        }
                    }
                    // The refund info carries receipt ID, POS ID, payment type and data, like the
                    // other refund bodies.
                    val refundGatheringInfo = JSONObject()
                    refundGatheringInfo.put("receipt_id", receiptId)
                    refundGatheringInfo.put("pos_id", conf.devicePosId)
                    refundGatheringInfo.put("payment_type", paymentType)
                    refundGatheringInfo.put("payment_data", paymentData)
                    refundGatheringInfo.put("payment_date", df.format(Date()))

                    val thirdRefundBody = JSONObject()
                    thirdRefundBody.put("info", refundGatheringInfo)
                    thirdRefundBody.put("state", "done")
                    thirdRefundBody.put("source", "admin")
                    // Example: a product return of -70.00 and a reversed redemption of +20.00 give
                    // a total of -50.00. The refund amount is 50.00 + 20.00 = 70.00, while the
                    // 20.00 goes back to the card through the queued card transaction.
                    var amount = total()
                    amount = amount.negate()

                    // Gift card redemptions on this receipt are added to the refunded amount
                    amount = amount.add(gcSum)
                    thirdRefundBody.put("amount", amount)
                    thirdRefundBody.put("payment", JSONObject.NULL)
                    thirdRefundBody.put("execution_date", df.format(Date()))
                    thirdRefundBody.put("provider", "boxoffice")
                    thirdRefundBody.put("mark_refunded", dontSendExtaEmailsHintFlag)
                    transaction.queue(
                        "create_completed_refund",
                        api.eventResourceUrl(
                            conf.eventSlug!!,
                            "orders"
                        ) + receipt.order_code + "/refunds/", thirdRefundBody.toString()
                    )
                }
            }
            else
                throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.")

            var newOrder: JSONObject? = null
            try {
                statusFeedback?.invoke(stringProvider.getString("status_server"))
                // Sends all queued calls in order and returns the responses by job ID.
                transactionRes = transaction.processQueue()

                if (orderCreateJobId > 0) {
                    // The created order's code is stored on the receipt, and the receipt is
                    // reloaded so the local write below sees it.
                    newOrder = JSONObject(transactionRes[orderCreateJobId])
                    db.posReceiptQueries.updateOrderCode(newOrder.getString("code"), receiptId)
                    receipt = queryReceipt()  // Reload the receipt to reflect the new order code.
                }
            } catch (e: FinalApiException) {
                // Without per-position errors, the server message is shown as it is.
                val data = e.data
                if (data == null || !data.has("positions")) {
                    throw ReceiptException(e.message!!)
                }
                // Cancel the lines rejected by the server, keeping the server's error
                val positionErrorLists = data.getJSONArray("positions")
                // The server's position errors are matched to lines by index, so error i cancels
                // the i-th line that is not a gift card redemption. This relies on lines having the
                // same order as the positions sent in the order body.
                val positionLines = lines.filter { it.type != "GIFTCARD_REDEMPTION" }
                var dataIndex = 0
                while (dataIndex < positionErrorLists.length())
                {
                    val line = positionLines[dataIndex]
                    db.posReceiptLineQueries.cancelWithError(
                        flatJsonError(
                            positionErrorLists.getJSONObject(dataIndex)
                        )
                            , line.id)
                    dataIndex++
                }
                throw ReceiptException(flatJsonError(data))
            }
            catch (e: ApiException) {
                throw ReceiptException(e.message!!)
            }

            try {
                // Receipt, offline order body and lines are passed in references, so the
                // transaction body can hand back the reloaded receipt.
                val receiptRef = Ref.ObjectRef<eu.dalmedex.libpretixsync.sqldelight.Receipt>().also { it.element = receipt }
                // end() runs inside this transaction. If it or any other local step throws, the
                // remote calls are rolled back and the error is rethrown.
                db.posReceiptQueries.writeTransaction(db, sentry) {
                    confirmTransactionBody(statusFeedback, this@ReceiptWrapper, paymentType, paymentData, receiptRef,
                        Ref.ObjectRef<String?>().also { it.element = newOrderBody }, Ref.ObjectRef<List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>>().also { it.element = lines }, this)
                }
                // The receipt reloaded inside the transaction supplies the order code used below.
                receipt = receiptRef.element
            } catch (e: Exception) {
                // Roll back the remote transaction if the local write fails
                transaction.rollback()
                throw e
            }

            statusFeedback?.invoke(stringProvider.getString("status_commit"))
            // The remote transaction is committed only after the local write has succeeded.
            transaction.commit()
            actionLogger.log("RECEIPT_CONFIRM_DONE", mapOf())
            val orderCodeForMaybeRefresh = receipt.order_code

            // A newly created order is written straight from the server response. For other
            // receipts with an order code, the order is fetched again by code.
            if (newOrder != null) {
                db.orderQueries.writeTransaction(db, sentry) {
                    val syncAdapter = OrderSyncAdapter(
                        db, fileStorage, conf.eventSlug!!,
                        conf.subeventId, true, true, api, conf.syncCycleId, null
                    )
                    syncAdapter.standaloneRefreshFromJSON(newOrder)
                }
            } else if (!orderCodeForMaybeRefresh.isNullOrBlank()) {
                statusFeedback?.invoke(stringProvider.getString("status_refresh"))
                refreshOrder(posDeps.db, fileStorage, conf, api, orderCodeForMaybeRefresh)
            }

            // The server lock taken for a return or refund is released once the receipt is done.
            if (orderCodeForMaybeRefresh != null && !orderCodeForMaybeRefresh.isBlank()
                && listOf(ReceiptType.RETURN, ReceiptType.REFUND_ORDER).contains(getReceiptType())) {
                releaseLockAsynchronously(orderCodeForMaybeRefresh)
            }


            // Adjusts local quota counts for the lines sold or returned.
            predictQuotaChange()
        } finally {
            // Closes the remote transaction on success and failure alike.
            transaction.close()
        }
    }
    // Uploads files that answers reference as file URLs and replaces each such answer with the
    // value the API returns. Returns true when any line's answers were rewritten, so the caller
    // reloads its lines.
    @Throws(ApiException::class)
    private fun uploadFiles(lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>): Boolean {
        var uploaded = false
        lines.forEach {
            if (!it.answers.isNullOrBlank()) {
                val answ = JSONArray(it.answers)
                val n = answ.length()
                var this_uploaded = false
                for (i in 0 until n) {
                    val answer = answ.getJSONObject(i)
                    val answer_answer = answer.getString("answer")
                    // Answers pointing to local files are uploaded and replaced by the returned reference
                    if (answer_answer.startsWith("file:///")) {
                        val fp = File(answer_answer.substring(7))
                        val extension = answer_answer.split(".").last()
                        val mimetype = when (extension) {
                            "pdf" -> "application/pdf".toMediaTypeOrNull()
                            "png" -> "image/png".toMediaTypeOrNull()
                            "jpg" -> "image/jpeg".toMediaTypeOrNull()
                            "jpeg" -> "image/jpeg".toMediaTypeOrNull()
                            "gif" -> "image/gif".toMediaTypeOrNull()
                            else -> "application/unknown".toMediaTypeOrNull()
                        }
                        // toMediaTypeOrNull returns a value for each of these fixed, well-formed
                        // type strings.
                        val url = api.uploadFile(fp, mimetype!!, answer_answer.split("/").last())
                        answer.put("answer", url)
                        this_uploaded = true
                    }
                }
                if (this_uploaded) {
                    db.posReceiptLineQueries.updateAnswers(answ.toString(), it.id)
                    uploaded = true
                }
            }
        }
        return uploaded
    }

    // Cancels, with the error "Timeout", the lines that the timeout query returns for a cutoff
    // five minutes ago. The query receives only that cutoff, not this receipt's ID.
    fun checkForPositionTimeouts() {
        this.requireWrapperOpen()
        db.posReceiptLineQueries.writeTransaction(db, sentry) {
            for (line in db.posReceiptLineQueries.selectTimedOut(Date(System.currentTimeMillis() - 300000)).executeAsList()) {
                db.posReceiptLineQueries.cancelWithError("Timeout", line.id)
                actionLogger.log(
                    "RECEIPT_SET_LINE_TIMEOUT",
                    mapOf(
                        Pair(
                            "line",
                            line.toJSON()
                        )
                    )
                )
            }
        }
    }

    // Books one prepared line as a complete receipt. It checks drawer funds for a cash payout,
    // then stores the line, payment type and order code and ends the receipt in one transaction,
    // and finally predicts quota changes. Example: with 100.00 in the drawer, a cash line of
    // -150.00 is refused.
    internal fun createSingleLineReceipt(
        line: ReceiptLine,
        paymentType: String,
        orderCode: String? = null
    ): Receipt {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireNewAndStartedReceipt()
        // A cash payout must not exceed the cash in the drawer
        if (paymentType == "cash" && line.price < BigDecimal.ZERO
            && line.price.multiply(BigDecimal("-1")) > amountInDrawer(closingId)
        ) {
            throw KnownStringReceiptException("error_insufficient_funds")
        }
        db.posReceiptLineQueries.writeTransaction(db, sentry, false) {
            // The model's ID is not inserted, so the line becomes a new row on this receipt.
            storeNewLine(createLineFromModel(line).copy(receipt = receiptId), "createSingleLineReceipt")
            db.posReceiptQueries.updatePaymentTypeAndOrderCode(paymentType, orderCode, receiptId)
            end(false, null)
        }
        predictQuotaChange()
        return receipt
    }

    // A started receipt is closed as not canceled, which also finishes the fiscal transaction. A
    // receipt that was never started is left alone.
    internal fun enforceNotStartedOrClosedOnSignatureProvider() {
        if (receipt.isStarted) {
            end(false, null)
        }
    }

    // A new-order receipt can skip the online order call only when every active line is an
    // unlimited line that is not a gift card, has no voucher and has no reusable medium. If
    // tickets are to be printed, there must also be no tickets or badges to print.
    @Throws(KnownStringReceiptException::class)
    private fun canBePaidOffline(ticketPrintRequested: Boolean): Boolean {
        requireWrapperOpen()
        requireReceiptType(ReceiptType.NEW_ORDER)
        for (line in db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()) {
            if (line.cart_id != "*unlimited*") {
                return false
            }
            if (line.type!!.startsWith("GIFTCARD_")) {
                return false
            }
            if (line.voucher_code != null) {
                return false
            }
            val useReusableMedium = line.use_reusable_medium
            if (useReusableMedium != null && useReusableMedium > 0L) {
                return false
            }
        }
        return !ticketPrintRequested || (!posDeps.posSessionManager.hasTicketsToPrint(receipt)
                && !posDeps.posSessionManager.hasBadgesToPrint(receipt))
    }

    // Throws for the first line the query returns as unanswered whose item has questions. Lines
    // without an item ID are skipped, and an item missing locally is an error.
    @Throws(LineQuestionsNotFilledException::class, ReceiptException::class)
    private fun requireLineQuestionsAnswered() {
        for (line in db.posReceiptLineQueries.selectUnanswered(receiptId).executeAsList()) {
            val itemId = line.item_id
            if (itemId != null) {
                val item = withSentry {
                    db.posItemQueries.selectByServerIdAndEventSlug(itemId, queryReceipt().event_slug)
                        .executeAsOneOrNull()?.toModel()
                } ?: throw ReceiptException("Unknown item")
                val questions = questionsFor(stringProvider, conf, item)
                if (!questions.isNullOrEmpty()) {
                    throw LineQuestionsNotFilledException(
                        withSentry { line.toModel() },
                        "error_questions_missing",
                        line.positionid!!
                    )
                }
            }
        }
    }

    // Checked only for new orders when order customer info is asked and not optional. An email is
    // always needed. Invoice name parts are needed when the event settings ask for an invoice
    // address or name, and a phone when they require one.
    @Throws(OrderQuestionsNotFilledException::class)
    private fun requireOrderQuestionsAnswered() {
        if (getReceiptType() == ReceiptType.NEW_ORDER && conf.questionsOrderCustomerInfo
            && !conf.questionsAnswersAreOptional
        ) {
            val receipt = queryReceipt()
            if (receipt.order_email.isNullOrBlank()) {
                throw OrderQuestionsNotFilledException("error_questions_missing")
            }
            val eventSlug = conf.eventSlug
            if (eventSlug != null) {
                val settings = posDeps.settingsManager.getBySlug(eventSlug)
                if (settings != null) {
                    if (settings.json.optBoolean("invoice_address_asked")
                        || settings.json.optBoolean("invoice_name_required")
                    ) {
                        if (receipt.invoice_name_parts.isNullOrBlank()) {
                            throw OrderQuestionsNotFilledException("error_questions_missing")
                        }
                    }
                    if (settings.json.optBoolean("order_phone_required")) {
                        if (receipt.order_phone.isNullOrBlank()) {
                            throw OrderQuestionsNotFilledException("error_questions_missing")
                        }
                    }
                }
            }
        }
    }

    // Checks per-product minimum and maximum counts over active product sale lines; a limit that
    // is zero or null means no limit. Example: a maximum of 2 with three sale lines of the item
    // fails, and so does a minimum of 2 with one line.
    @Throws(KnownStringReceiptException::class)
    private fun requireMinMaxProductValid() {
        val lines = db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()
        val itemIds = ArrayList<Long>()
        for (line in lines) {
            val itemId = line.item_id
            if (itemId != null && itemId > 0L && line.type == "PRODUCT_SALE" && !line.canceled) {
                itemIds.add(itemId)
            }
        }
        if (itemIds.isNotEmpty()) {
            // Items are looked up by server ID within the receipt's event.
            for (item in db.itemQueries.selectByServerIdListAndEventSlug(itemIds, queryReceipt().event_slug)
                .executeAsList()) {
                if (item.maxPerOrder == null && item.minPerOrder == null) {
                    continue
                }
                if (item.maxPerOrder == 0 && item.minPerOrder == 0) {
                    continue
                }
                // Count the sold, not canceled lines of this product
                var count = 0
                for (line in lines) {
                    if (line.item_id == item.server_id && line.type == "PRODUCT_SALE" && !line.canceled) {
                        count++
                    }
                }
                val maxPerOrder = item.maxPerOrder
                if (maxPerOrder != null && maxPerOrder != 0 && count > maxPerOrder) {
                    throw KnownStringReceiptException("error_max_per_order", item.name, maxPerOrder)
                }
                val minPerOrder = item.minPerOrder
                if (minPerOrder != null && minPerOrder != 0 && count < minPerOrder) {
                    throw KnownStringReceiptException("error_min_per_order", item.name, minPerOrder)
                }
            }
        }
    }

    // Body for a completed refund of the receipt amount. The amount is the negated total as plain
    // text, so a total of -25.50 gives "25.50"; the POS data goes into info.
    private fun confirmApiBodyRefundOrder(paymentType: String, paymentData: JSONObject?): JSONObject {
        val info = JSONObject()
        info.put("receipt_id", receiptId)
        info.put("pos_id", conf.devicePosId)
        info.put("payment_type", paymentType)
        info.put("payment_data", paymentData)
        info.put("payment_date", df.format(Date()))
        val data = JSONObject()
        data.put("state", "done")
        data.put("source", "admin")
        data.put("info", info)
        data.put("amount", total().multiply(BigDecimal("-1")).toPlainString())
        data.put("payment", JSONObject.NULL)
        data.put("execution_date", df.format(Date()))
        data.put("provider", "boxoffice")
        data.put("mark_refunded", false)
        data.put("mark_pending", true)
        return data
    }

    // Same fields and values as the refund body above.
    private fun confirmApiBodyPayOrderReverse(paymentType: String, paymentData: JSONObject?): JSONObject {
        val info = JSONObject()
        info.put("receipt_id", receiptId)
        info.put("pos_id", conf.devicePosId)
        info.put("payment_type", paymentType)
        info.put("payment_data", paymentData)
        info.put("payment_date", df.format(Date()))
        val data = JSONObject()
        data.put("state", "done")
        data.put("source", "admin")
        data.put("info", info)
        data.put("amount", total().multiply(BigDecimal("-1")).toPlainString())
        data.put("payment", JSONObject.NULL)
        data.put("execution_date", df.format(Date()))
        data.put("provider", "boxoffice")
        data.put("mark_refunded", false)
        data.put("mark_pending", true)
        return data
    }

    companion object {
        /**
         * Runs inside confirm's database transaction. It stores payment type and data, reloads the
         * receipt into the reference and ends it, stores an offline order body as a queued order
         * with a new nonce, and deletes the queued orders that return lines were locked to. A null
         * paymentData is stored as the text "null".
         */
        private fun confirmTransactionBody(
            onStatusChange: ((String) -> Unit)?,
            wrapper: ReceiptWrapper,
            paymentType: String,
            paymentData: JSONObject?,
            receipt: Ref.ObjectRef<eu.dalmedex.libpretixsync.sqldelight.Receipt>,
            newOrderCode: Ref.ObjectRef<String?>,
            lines: Ref.ObjectRef<List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>>,
            transaction: TransactionWithoutReturn
        ) {
            onStatusChange?.invoke(wrapper.stringProvider.getString("status_store"))

            wrapper.db.posReceiptQueries.updatePaymentTypeAndData(
                paymentType,
                paymentData.toString(),
                wrapper.receiptId
            )
            receipt.element = wrapper.queryReceipt()
            wrapper.end(false, onStatusChange)

            if (newOrderCode.element != null) {
                wrapper.db.queuedOrderQueries.insert(
                    null,
                    receipt.element.event_slug,
                    NonceGenerator.nextNonce(),
                    false,
                    newOrderCode.element,
                    wrapper.receiptId
                )
            }
            // Delete the queued orders that lines of this receipt refer to
            for (line in lines.element) {
                // The queued order ID follows the colon of the "lockedqueuedorder:" cart id.
                val cart_id = line.cart_id
                if (cart_id != null && cart_id.startsWith("lockedqueuedorder:")) {
                    wrapper.db.queuedOrderQueries.delete(
                        line.cart_id!!.split(":")[1].toLong()
                    )
                }
            }
        }


        /**
         * Request body for reserving one line. The price is formatted with two decimals and a US
         * locale, so the separator is always a dot: 12.5 gives "12.50".
         */
        private fun confirmLinesAsynchronouslyApiBody(
            wrapper: ReceiptWrapper, receipt: eu.dalmedex.libpretixsync.sqldelight.Receipt,
            expires: Date, line: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine): JSONObject {
            // Add-on lines require the server version checked by requireDalmedexVersion. Other lines
            // skip the check.
            if (line.addon_to != null) {
                wrapper.requireDalmedexVersion(4014000_100_1L)
            }
            val data = JSONObject()
            data.put("cart_id", receipt.chosen_cart_id)
            data.put("item", line.item_id)
            data.put("variation", line.variation_id ?: JSONObject.NULL)
            data.put("price", java.lang.String.format(Locale.US, "%.2f", line.price))
            data.put("attendee_name", JSONObject.NULL)
            data.put("attendee_email", JSONObject.NULL)
            data.put("voucher", line.voucher_code)
            data.put("subevent", line.subevent_id ?: JSONObject.NULL)
            data.put("answers", JSONArray())
            data.put("expires", df.format(expires))
            data.put("sales_channel", posDeps.salesChannel)
            // A seat is sent only when the line has a seat GUID that is not the text "null".
            if (line.seat_guid != null && line.seat_guid != "null") {
                data.put("seat", line.seat_guid ?: JSONObject.NULL)
            }
            return data
        }
    }

    // The amount is the price of the single line, which confirm has required.
    private fun confirmApiBodyPayOrder(
        lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
        type: String,
        paymentData: JSONObject?
    ): JSONObject {
        val paymentInfo = JSONObject().apply {
            put("receipt_id", receiptId)
            put("pos_id", conf.devicePosId)
            put("payment_type", type)
            put("payment_data", paymentData)
            put("payment_date", df.format(Date()))
        }
        val pr = JSONObject().apply {
            put("provider", "boxoffice")
            put("info", paymentInfo)
            put("state", "confirmed")
            put("amount", lines[0].price)
        }
        return pr
    }

    // Builds the order body: status, payment data, customer data, one position per sale line and
    // the cart ids to consume. Positions are numbered from 1, and gift card redemptions are
    // skipped. Add-ons refer to their parent by this new number, which usedPids records only after
    // the parent is processed, so a parent must come before its add-ons in lines.
    private fun confirmApiBodyNewOrder(
        receipt: eu.dalmedex.libpretixsync.sqldelight.Receipt,
        lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
        type: String,
        paymentData: JSONObject?
    ): JSONObject {
        val paymentInfo = JSONObject().apply {
            put("receipt_id", receiptId)
            put("pos_id", conf.devicePosId)
            put("payment_type", type)
            put("payment_data", paymentData)
            put("payment_date", df.format(Date()))
        }
        val r = JSONObject().apply {
            put("status", "p")
            put("payment_provider", "boxoffice")
            put("sales_channel", posDeps.salesChannel)
            put("payment_info", paymentInfo)
            put("fees", JSONArray())
            put("tax_rounding_mode", "line")
            put("payment_date", df.format(Date()))

            if (conf.trainingMode) {
                put("testmode", true)
            }

            put(
                "email",
                receipt.order_email ?: JSONObject.NULL
            )
            put(
                "phone",
                receipt.order_phone
            )

            // invoice_name_parts holds JSON text and is parsed into an object.
            if (receipt.invoice_name_parts?.isNotEmpty() == true) {
                val invoiceAddressObj = JSONObject()
                invoiceAddressObj.put("name_parts", JSONObject(receipt.invoice_name_parts!!))
                put("invoice_address", invoiceAddressObj)
            }
        }
        val carts = HashSet<String>()
        val positions = JSONArray()
        val usedPids = mutableMapOf<Long, Int>()
        var i = 0
        for (line in lines) {
            if (line.type == "GIFTCARD_REDEMPTION") {
                continue
            } else if (line.type == "PRODUCT_SALE" || line.type == "GIFTCARD_SALE") {
                i += 1
                val lineobj = JSONObject().apply {
                    put(
                        "positionid", i
                    )
                    put("item", line.item_id)
                    put(
                        "variation", line.variation_id ?: JSONObject.NULL
                    )
                    put("price", String.format(Locale.US, "%.2f", line.price))
                    // An attendee name starting with "{" is sent as JSON name parts; anything else
                    // is sent as a plain name.
                    if (line.attendee_name?.startsWith("{") == true) {
                        put("attendee_name_parts", JSONObject(line.attendee_name!!))
                    } else {
                        put(
                            "attendee_name", line.attendee_name ?: JSONObject.NULL
                        )
                    }
                    put(
                        "attendee_email", line.attendee_email ?: JSONObject.NULL
                    )
                    put(
                        "company", line.attendee_company ?: JSONObject.NULL
                    )
                    put("street", line.attendee_street ?: JSONObject.NULL)
                    put(
                        "zipcode", line.attendee_zipcode ?: JSONObject.NULL
                    )
                    put("city", line.attendee_city ?: JSONObject.NULL)
                    put(
                        "country", line.attendee_country ?: JSONObject.NULL
                    )
                    put(
                        "addon_to", JSONObject.NULL
                    )
                    put(
                        "seat", line.seat_guid ?: JSONObject.NULL
                    )
                    put(
                        "subevent", line.subevent_id ?: JSONObject.NULL
                    )
                    put(
                        "voucher", line.voucher_code ?: JSONObject.NULL
                    )
                    put(
                        "discount", line.discount_id ?: JSONObject.NULL
                    )
                    if (!line.answers.isNullOrBlank()) {
                        put(
                            "answers", JSONArray(
                                (line.answers)
                            )
                        )
                    } else {
                        put(
                            "answers", JSONArray()
                        )
                    }

                    // addon_to was first written as null and is replaced here, for add-on lines,
                    // by the parent's number in this body.
                    if (line.addon_to != null) {
                        put("addon_to", usedPids[db.receiptLineQueries.selectById(line.addon_to!!).executeAsOne().positionid])
                        put("is_bundled", line.is_bundled)
                    }
                }
                positions.put(lineobj)

                // The order consumes the reserved carts; the "*unlimited*" marker has no cart on
                // the server. requirePaymentPossible has made sure that sale lines carry a cart
                // id.
                if (line.cart_id != "*unlimited*") {
                    carts.add(line.cart_id!!)
                }
                val requestedValidFrom = line.requested_valid_from
                // A value containing "T" is parsed to the minute. A plain date is taken as
                // midnight. Both are read in the event's time zone and sent in ISO format.
                if (!requestedValidFrom.isNullOrBlank()) {
                    val tz = DateTimeZone.forID(event.timezone.toString())
                    val dt = if (requestedValidFrom.contains("T")) {
                        LocalDateTime.fromDateFields(
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm",
                                Locale.US
                            ).parse(requestedValidFrom)
                        ).toDateTime(
                            tz
                        )
                    } else {
                        LocalDate.fromDateFields(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(requestedValidFrom)
                        ).toDateTime(
                            LocalTime.MIDNIGHT,
                            tz
                        )
                    }
                    lineobj.put(
                        "requested_valid_from", ISODateTimeFormat.dateTime().print(dt)
                    )
                }
                if ((line.use_reusable_medium ?: 0L) > 0L) {
                    lineobj.put("use_reusable_medium", line.use_reusable_medium)
                }

                usedPids[line.positionid!!] = i
            } else {
                throw ReceiptException("Unknown type: ${line.type}")
            }
        }
        r.put("positions", positions)
        r.put("consume_carts", JSONArray(carts))
        // send_email is set explicitly only when the known server version reaches this threshold.
        if (conf.knownDalmedexVersion >= 40070001001) {
            r.put("send_email", JSONObject.NULL)
        }

        return r
    }

    // Updates local quota availability for active sold or returned lines. A sale takes one place,
    // floored at 0. A return, or a gift card sale below zero, gives one back, capped at the quota
    // size. Quotas without a size are skipped. With a variation, only quotas listing it count.
    // Example: available 1 becomes 0, and the second argument is then true.
    private fun predictQuotaChange() {
        for (line in lines) {
            if (line.type == ReceiptLine.Type.PRODUCT_SALE ||
                line.type == ReceiptLine.Type.PRODUCT_RETURN ||
                line.type == ReceiptLine.Type.GIFTCARD_SALE
            ) {
                if (line.canceled) {
                    continue
                }
                val quotas = withSentry {
                    // Uses the quotas for the line's subevent when it has one, otherwise all
                    // quotas of the item.
                    if (line.subEventServerId != null && line.subEventServerId != 0L) {
                        db.posQuotaQueries.selectForItemAndSubEvent(line.itemServerId!!, line.subEventServerId!!).executeAsList().map { it.toModel() }
                    } else {
                        db.posQuotaQueries.selectForItem(line.itemServerId!!).executeAsList().map { it.toModel() }
                    }
                }
                for (quota in quotas) {
                    if (line.variationServerId != null && line.variationServerId != 0L) {
                        if (!quota.variations.contains(line.variationServerId)) {
                            continue
                        }
                    }
                    if (quota.size == null) {
                        continue
                    }
                    // Example: a gift card sale of 10.00 takes a place, while one of -10.00 gives
                    // a place back.
                    val newCount = if (line.type == ReceiptLine.Type.PRODUCT_SALE || (line.type == ReceiptLine.Type.GIFTCARD_SALE && line.price >= BigDecimal.ZERO)) {
                        max(quota.availableNumber!! - 1, 0L)
                    } else if (line.type == ReceiptLine.Type.PRODUCT_RETURN || line.type == ReceiptLine.Type.GIFTCARD_SALE) {
                        min(quota.availableNumber!! + 1, quota.size!!)
                    } else {
                        quota.availableNumber!!
                    }
                    db.posQuotaQueries.updateAvailableNumber(newCount, newCount <= 0, quota.id)
                }
            }
        }
    }

    // Converts a net price to gross for a net-mode rule at 10-digit precision, rounded to two
    // places. For example, 100.00 at rate 19 gives 100.00 x 1.19 = 119.00. A rule that includes
    // tax returns the price unchanged.
    private fun calculatePriceWithTaxRule(taxrule: TaxRule, netprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        if (taxrule.includesTax) {
            return netprice
        }
        return netprice.multiply(
            taxrule.rate.divide(BigDecimal("100.00", mc), mc).add(BigDecimal("1.00", mc), mc),
            mc
        ).setScale(2, RoundingMode.HALF_UP)
    }

    // Tax on a net price is the gross computed as above minus the net, so 100.00 at 19 gives
    // 19.00.
    private fun calculateTaxFromNet(taxrule: TaxRule, netprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        val grossprice = netprice.multiply(
            taxrule.rate.divide(BigDecimal("100.00", mc), mc).add(BigDecimal("1.00", mc), mc),
            mc
        ).setScale(2, RoundingMode.HALF_UP)
        return grossprice.subtract(netprice)
    }

    // Tax contained in a gross price: net = gross - gross x (1 - 100 / (100 + rate)), rounded to
    // two places, and the tax is gross minus net. Example: 119.00 at 19 gives 100/119 =
    // 0.8403361345, net 100.00 and tax 19.00. A rate of zero gives zero tax.
    private fun calculateTaxFromGross(taxRate: BigDecimal, grossprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        val netprice = grossprice.subtract(grossprice.multiply(
            BigDecimal("1.00", mc).subtract(BigDecimal("100.00", mc).divide(
                BigDecimal(
                    "100.00",
                    mc
                ).add(taxRate, mc), mc
            ), mc
        ), mc
        ), mc).setScale(2, RoundingMode.HALF_UP)
        return grossprice.subtract(netprice)

    }

    // A row with every field null except the placeholder ID -1 and two false flags. Callers fill
    // in what they need with copy.
    private fun createLineWithDefaults(): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        return eu.dalmedex.libpretixsync.sqldelight.ReceiptLine(
            -1,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )
    }

    // Copies a model line's fields into a database row; fields not listed keep the defaults above.
    private fun createLineFromModel(line: ReceiptLine): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        val sline = createLineWithDefaults()
        return sline.copy(
            id = line.id,
            addon_to = line.addonTo,
            answers = line.answers.toString(),
            attendee_city = line.attendeeCity,
            attendee_company = line.attendeeCompany,
            attendee_country = line.attendeeCountry,
            attendee_email = line.attendeeEmail,
            attendee_name = line.attendeeName,
            attendee_street = line.attendeeStreet,
            attendee_zipcode = line.attendeeZipcode,
            canceled = line.canceled,
            cart_id = line.cartId,
            custom_price_input = line.customPriceInput,
            event_date_from = line.eventDateFrom,
            event_date_to = line.eventDateTo,
            is_bundled = line.isBundled,
            item_id = line.itemServerId,
            listed_price = line.listedPrice,
            positionid = line.positionId,
            price = line.price,
            price_after_voucher = line.priceAfterVoucher,
            price_calculated_from_net = line.priceCalculatedFromNet,
            remote_error = line.remoteError,
            requested_valid_from = line.requestedValidFrom,
            sale_text = line.saleText,
            seat_guid = line.seatGuid,
            seat_name = line.seatName,
            subevent_id = line.subEventServerId,
            subevent_text = line.subEventText,
            tax_rate = line.taxRate,
            tax_rule = line.taxRule,
            tax_value = line.taxValue,
            type = line.type.value,
            use_reusable_medium = line.useReusableMedium,
            variation_id = line.variationServerId,
            voucher_code = line.voucherCode,
            gift_card_id = line.giftCardId,
            gift_card_secret = line.giftCardSecret,
            line_price_gross = line.linePriceGross,
            discount_id = line.discountId,
            tax_code = line.taxCode
        )
    }
}
