package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.QueuedOrder
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper
import eu.dalmedex.libpretixsync.sqldelight.getName
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.OrderOperationManager
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/**
 * Adds return, cancel, payment and refund lines to the receipt with id receiptId. Each entry point
 * runs the wrapper, provisioning and receipt-state checks before any line is stored.
 */
class ReceiptWrapper(
    private val api: DalmedexApi,
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val event: Event,
    private val actionLogger: ActionLogger,
    private val receiptId: Long,
) {

    // Builds a line that reverses the given order position (negated price and tax value)
    @Throws(ReceiptException::class)
    private fun _returnLine(order: Order, position: OrderPosition, isAddonTo: Long?, isLast: Boolean): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        val subEventServerId = position.subEventServerId
        var subevent: SubEvent? = null
        // A subevent id of zero or less means the position has no date. A positive id that is not
        // in the local data aborts the return instead of producing a line without dates.
        if (subEventServerId != null && subEventServerId > 0) {
            subevent = posDeps.eventManager
                .getSubEventByServerIdAndSlug(subEventServerId, conf.eventSlug!!)
                ?: throw ReceiptException("Ticket is for a date not locally known.")
        }
        // Add-ons get a plain add-on reference. The main line gets an order-level reference when
        // it covers the whole order, and a per-position reference otherwise.
        var reference: String? = if (isAddonTo != null) "position-addon" else if (isLast) "order:${order.code}" else "position:${position.serverId}"
        var line_eventDateFrom = event.dateFrom
        var line_eventDateTo = event.dateTo
        var line_subeventId: Long? = null
        var line_subeventText: String? = null
        // Event dates are the default and are replaced by the subevent's own dates when the
        // position has one.
        if (subEventServerId != null && subEventServerId > 0 && subevent != null) {
            line_subeventId = position.subEventServerId
            line_subeventText = posDeps.eventManager.getSubEventText(event, subevent)
            line_eventDateFrom = subevent.dateFrom
            line_eventDateTo = subevent.dateTo
        }
        val variationServerId = position.variationServerId
        var line_variationId: Long? = null
        // A variation id of zero or less is stored as no variation.
        if (variationServerId != null && variationServerId > 0) {
            line_variationId = position.variationServerId
        }

        // executeAsOne fails if the item row is missing, so the return cannot go ahead without
        // local item data.
        val dbItem = db.itemQueries.selectById(position.itemId).executeAsOne()
        // Price, custom price and tax value are negated, while the tax rate keeps its sign.
        // Example: price 25.00 with tax 3.99 becomes -25.00 and -3.99.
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
            line_reference = reference,
            secret = position.secret,
            subevent_id = line_subeventId,
            subevent_text = line_subeventText,
            variation_id = line_variationId,
            addon_to = isAddonTo,
            tax_code = position.taxCode,
            fiscal_receipt_id = receiptId
        )
    }

    internal fun addProductReturn(orderId: Long, positionId: Long) {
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
        // The order's test mode must match training mode in both directions.
        if (order.testMode && !conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        if (!order.testMode && conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }

        val code = order.code!!
        // The order must be locked before any return line is written.
        requireLockedOrder(code)

        val allPositions = withSentry { db.orderPositionQueries.selectForOrder(orderId).executeAsList().map { it.toModel() } }
        val allAddons = allPositions.filter { it.addonToServerId == position.serverId }
        // The whole order is being returned when only the returned position is left after taking
        // away its own add-ons. Example: 3 positions, 2 of them add-ons of this one, gives 3 - 2 =
        // 1, so true.
        val containsAllMainPositions = (allPositions.size - allAddons.size == 1)

        // The main line has to be stored first, because its generated id becomes addon_to on every
        // add-on line.
        val mainLine = storeNewLine(_returnLine(order, position, null, containsAllMainPositions), "addProductReturn")
        for (addon in allAddons) {
            storeNewLine(_returnLine(order, addon, mainLine.id, false), "addProductReturnAddon")
        }

        // The order code is attached to the receipt only after all lines are stored.
        db.posReceiptQueries.updateOrderCode(code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to code
        ))
    }

    internal fun addCancelQueuedReceipt(oldReceiptId: Long, qo: QueuedOrder) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireNewAndStartedReceipt()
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
        for (oldLine in db.posReceiptLineQueries.selectLinesForReceiptId(oldReceiptId).executeAsList()) {
            storeNewLine(_returnLine(qo, oldLine), "addCancelQueuedReceipt")
        }
    }

    internal fun addCancelOrder(orderCode: String, giftCardLines: List<ReceiptLine>? = null) =
        addCancelOrder(withSentry { db.posOrderQueries.selectByCode(orderCode).executeAsOne().toModel() }, giftCardLines)

    internal fun addCancelOrder(orderId: Long, giftCardLines: List<ReceiptLine>? = null) =
        addCancelOrder(withSentry { db.orderQueries.selectById(orderId).executeAsOne().toModel() }, giftCardLines)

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

        for (dbPosition in db.posOrderPositionQueries.selectForOrder(order.id).executeAsList()) {
            // isLast is true and no add-on parent is passed, so every line here gets the
            // order-level reference.
            storeNewLine(_returnLine(order, withSentry { dbPosition.toModel() }, null, true), "addCancelOrder")
        }

        // Reverse the given gift card lines as well
        if (giftCardLines != null) {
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

    internal fun addCancelPayOrder(oldReceiptId: Long) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        val oldReceipt = db.receiptQueries.selectById(oldReceiptId).executeAsOne()
        // A non-training receipt needs training mode off. A training receipt needs training mode
        // on.
        if (!oldReceipt.training) {
            requireTrainingModeOff()
        } else if (!conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        requireDalmedexVersion(30060001000L)
        requireNewAndStartedReceipt()

        val allOldLines = db.posReceiptLineQueries.selectNotCanceledForReceiptId(oldReceiptId).executeAsList()
        // Only a receipt with exactly one non-canceled line, of type PAY_ORDER, can be reversed.
        if (allOldLines.size != 1) {
            throw ReceiptException("Old receipt has invalid length")
        }
        if (allOldLines[0].type != "PAY_ORDER") {
            throw ReceiptException("Old receipt has invalid line type")
        }
        val oldLine = allOldLines[0]
        val newLine = createLineWithDefaults()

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
            fiscal_receipt_id = receiptId
        ), "addCancelPayOrder")

        // The old receipt's order code may be null, and it is logged as the text "null".
        db.posReceiptQueries.updateOrderCode(oldReceipt.order_code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to (oldReceipt.order_code ?: "null")
        ))
    }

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

        // The order's pending total becomes the line price with zero tax, and item_id 0 marks that
        // no product is attached.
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
            sale_text = "$text (${order.eventSlug.uppercase(Locale.ROOT)}-${order.code})",
            fiscal_receipt_id = receiptId
        ), "addPayOrder")

        db.posReceiptQueries.updateOrderCode(order.code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to (order.code ?: "null")
        ))

        return withSentry { storedLine.toModel() }
    }

    fun addRefundOrder(order: Order, text: String): ReceiptLine {
        requireWrapperOpen()
        requireNotDeprovisioned()
        // Refunds need an extra permission that plain payments do not.
        requirePermission("can_perform_refunds")
        if (!order.testMode) {
            requireTrainingModeOff()
        } else if (!conf.trainingMode) {
            throw KnownStringReceiptException("training_only")
        }
        requireDalmedexVersion(30060001000L)
        requireNewAndStartedReceipt()

        val code = order.code!!
        // Unlike addPayOrder, a refund locks the order before its line is written.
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
            sale_text = "$text (${order.eventSlug.uppercase(Locale.ROOT)}-$code)",
            fiscal_receipt_id = receiptId
        ), "addRefundOrder")

        db.posReceiptQueries.updateOrderCode(code, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_CODE", mapOf(
            "order_code" to code
        ))

        return withSentry { storedLine.toModel() }
    }

}
