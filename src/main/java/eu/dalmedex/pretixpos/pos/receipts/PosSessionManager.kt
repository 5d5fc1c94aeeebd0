/*
 * Keeps the point-of-sale session: the current closing (cash session), the open receipt that
 * sales, refunds, cash movements and balancing lines are written into, and the close step that
 * finalises a closing and prepares the next one. Work on the open receipt goes through
 * withCurrentReceipt and its variants. These take the process-wide currentReceiptLock, find or
 * create the open receipt, wrap it in a ReceiptWrapper and close the wrapper afterwards. Refund,
 * cash-movement, balancing and closing methods check cashier permissions before booking through
 * that wrapper, while most other methods are read queries on the sync database. getCurrentClosing
 * and getOrCreateCurrentReceipt insert rows on demand, so many calls, reads included, can create a
 * closing or a receipt.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.models.CachedPdfImage
import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.ReceiptPayment
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.isGenerateTickets
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.libpretixsync.sqldelight.toScaledBigDecimalOrZero
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.libpretixsync.sqldelight.writeTransactionWithResult
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.CashierSessionHolder
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.DalmedexApiWrapper
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.canceledForClosing
import eu.dalmedex.pretixpos.pos.getOrder
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.sumsForClosing
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

/**
 * Both extensions go through the manager registered in posDeps, not any instance in scope, so
 * posDeps must be set up before they are used.
 */
fun Receipt.hasTicketsToPrint(): Boolean = posDeps.posSessionManager.hasTicketsToPrint(this)
fun Receipt.hasBadgesToPrint(): Boolean = posDeps.posSessionManager.hasBadgesToPrint(this)

class PosSessionManager(private val fileStorage: FileStorage,
                        private val stringProvider: StringProvider,
                        private val logDb: LogDatabase,
                        private val conf: AppConfig,
                        private val apiWrapper: DalmedexApiWrapper,
                        private val csh: CashierSessionHolder,
                        private val actionLogger: ActionLogger,
                        private val sph: SignatureProviderHolder,
                        private val db: SyncDatabase,
                        private val sentry: SentryInterface
                        ) {

    companion object {
        /**
         * Lives in the companion object, so one lock guards the open receipt for every
         * PosSessionManager instance in the process. It is reentrant, which lets close() and a
         * forced nullReceipt hold it and still call helpers built on withCurrentReceipt on the
         * same thread.
         */
        val currentReceiptLock = ReentrantLock()

        /**
         * Picks the most recent receipt still marked open. It returns null when there is none,
         * which makes getOrCreateCurrentReceipt insert a new receipt.
         */
        private fun getOpenReceipt(manager: PosSessionManager): Receipt? {
            return withSentry {
                manager.db.posReceiptQueries.selectLastOpenReceipt().executeAsOneOrNull()?.toModel()
            }
        }
    }

    // Id of the receipt last returned by getOrCreateCurrentReceipt. It is only a hint: the receipt
    // is re-read and checked for being open on each use, and the field is only touched while
    // currentReceiptLock is held.
    private var currentReceiptIdCache: Long? = null

    // Returns the current closing, or inserts one when selectCurrent finds none. The SESSION_START
    // log runs only in the creation branch, because .also binds to the transaction result before
    // the elvis operator applies.
    fun getCurrentClosing() =
        withSentry { db.posClosingQueries.selectCurrent().executeAsOneOrNull()?.toModel() }
            ?: db.posClosingQueries.writeTransactionWithResult(db, sentry, false) {
                db.posClosingQueries.insertNew()

                // The new closing is re-read by its id, so the returned model holds whatever
                // values the insert left to the database.
                val id = db.posClosingQueries.getLastInsertedId().executeAsOne()
                db.closingQueries.selectById(id).executeAsOne().toModel()
            }.also {
                actionLogger.log("SESSION_START", mapOf("closing" to it.id))
            }

    fun getCashier() = csh.cashier
    // Checks the same two conditions under which createReceiptWrapper returns null.
    fun isReadyToWork() = posDeps.eventManager.getCurrentEvent() != null && getCashier() != null

    // Returns null when no event is selected or no cashier is logged in, and callers decide
    // whether that is an error. Resolving the closing id here can itself create a new closing.
    private fun createReceiptWrapper(r: Receipt): ReceiptWrapper? {
        val ev = posDeps.eventManager.getCurrentEvent() ?: return null
        val cashier = getCashier() ?: return null
        return ReceiptWrapper(
            api = apiWrapper.get(),
            receipt = r,
            closingId = getCurrentClosing().id,
            cashier = cashier,
            db = db,
            fileStorage = fileStorage,
            conf = conf,
            sph = sph,
            stringProvider = stringProvider,
            logDb = logDb,
            event = ev,
            actionLogger = actionLogger,
            subEvent = posDeps.eventManager.getSubEvent(),
            sentry = sentry
        )
    }

    // Taking the lock keeps the id from coming from a receipt that another thread is replacing. As
    // a side effect, a new open receipt may be created.
    fun currentReceiptId(): Long {
        currentReceiptLock.lock()
        try {
            return getOrCreateCurrentReceipt().id
        } finally {
            currentReceiptLock.unlock()
        }
    }

    fun lastReceipt() = withSentry {
        db.posReceiptQueries.selectLastReceipt().executeAsOneOrNull()?.toModel()
    }

    // Returns the pair (max_date, max_id) from the query's single result row.
    fun lastReceiptMaxInfo() = withSentry {
        db.posReceiptQueries.selectLastReceiptMaxInfo()
            .executeAsOne()
            .let { it.max_date to it.max_id }
    }

    fun lastNullReceiptMaxInfo() = withSentry {
        db.posReceiptQueries.selectLastNullReceiptMaxInfo()
            .executeAsOne()
            .let { it.max_date to it.max_id }
    }

    // Runs f on the open receipt and blocks until the lock is free. If the receipt is not open,
    // ReceiptException is thrown; a missing event or cashier becomes a RuntimeException. The
    // wrapper is closed even when f throws, and the lock is released after that.
    fun <T> withCurrentReceipt(f: (r: ReceiptWrapper) -> T): T {
        currentReceiptLock.lock()
        try {
            val rs = getOrCreateCurrentReceipt()
            if (!rs.isOpen) {
                throw ReceiptException("Invalid state")
            }
            val rw = createReceiptWrapper(rs) ?: throw RuntimeException("Not properly initialized")
            try {
                return f(rw)
            } finally {
                rw.close()
            }
        } finally {
            currentReceiptLock.unlock()
        }
    }

    // Same flow, but after the timeout it throws ReceiptCurrentlyLocked instead of waiting
    // indefinitely.
    fun <T> withCurrentReceipt(timeoutMilliseconds: Long, f: (r: ReceiptWrapper) -> T): T {
        if (!currentReceiptLock.tryLock(timeoutMilliseconds, TimeUnit.MILLISECONDS)) {
            throw ReceiptCurrentlyLocked()
        }
        try {
            val rs = getOrCreateCurrentReceipt()
            if (!rs.isOpen) {
                throw ReceiptException("Invalid state")
            }
            val rw = createReceiptWrapper(rs) ?: throw RuntimeException("Not properly initialized")
            try {
                return f(rw)
            } finally {
                rw.close()
            }
        } finally {
            currentReceiptLock.unlock()
        }
    }

    // A lock timeout, a missing event or cashier, and f returning null all yield null, so callers
    // cannot tell these cases apart. A receipt that is not open still throws ReceiptException.
    fun <T> tryWithCurrentReceipt(timeoutMilliseconds: Long, f: (r: ReceiptWrapper) -> T?): T? {
        if (!currentReceiptLock.tryLock(timeoutMilliseconds, TimeUnit.MILLISECONDS)) {
            return null
        }
        try {
            val rs = getOrCreateCurrentReceipt()
            if (!rs.isOpen) {
                throw ReceiptException("Invalid state")
            }
            val rw = createReceiptWrapper(rs) ?: return null
            try {
                return f(rw)
            } finally {
                rw.close()
            }
        } finally {
            currentReceiptLock.unlock()
        }
    }

    // Every caller in this class holds currentReceiptLock, so the cache and the create-if-missing
    // step do not race.
    private fun getOrCreateCurrentReceipt(): Receipt {
        // The cached receipt is reused only while it is still open. A closed or deleted one falls
        // back to the last open receipt in the database.
        val r = if (currentReceiptIdCache != null) {
            withSentry { db.receiptQueries.selectById(currentReceiptIdCache!!).executeAsOneOrNull()?.toModel() }
                ?.takeIf { it.isOpen } ?: getOpenReceipt(this)
        } else getOpenReceipt(this)
        if (r == null) {
            // No open receipt exists, so an empty one is inserted: open, not started, not printed,
            // stamped with the current time and a random UUID websecret, and in training mode when
            // the config says so. A missing event currency or event slug is stored as an empty
            // string.
            val newId = db.receiptQueries.writeTransactionWithResult(db, sentry, false) {
                db.receiptQueries.insert(
                    id = null,
                    additional_text = null,
                    canceled = false,
                    cashier_name = null,
                    cashier_numericid = null,
                    cashier_userid = null,
                    chosen_cart_id = null,
                    closing = getCurrentClosing().id,
                    currency = posDeps.eventManager.getCurrentEvent()?.currency ?: "",
                    datetime_closed = null,
                    datetime_opened = Date(),
                    email_to = null,
                    event_slug = conf.eventSlug ?: "",
                    fiscalisation_data = null,
                    fiscalisation_qr = null,
                    fiscalisation_text = null,
                    invoice_name_parts = null,
                    open = true,
                    order_code = null,
                    order_email = null,
                    order_phone = null,
                    payment_data = null,
                    payment_type = null,
                    printed = false,
                    server_id = null,
                    started = false,
                    training = conf.trainingMode,
                    websecret = UUID.randomUUID().toString()
                )
                // The new id is read inside the same transaction that inserted the row.
                db.posReceiptQueries.getLastInsertedId().executeAsOne()
            }
            val created = db.receiptQueries.selectById(newId).executeAsOne().toModel()
            // Caching the new id lets the next call load the receipt by id instead of searching
            // for the last open one.
            currentReceiptIdCache = newId
            return created

        } else {
            currentReceiptIdCache = r.id
            return r
        }
    }

    fun closingById(id: Long) = withSentry { db.closingQueries.selectById(id).executeAsOneOrNull()?.toModel() }
    fun currentClosingCurrencies() = withSentry {
        db.posReceiptQueries.selectCurrenciesForClosing(getCurrentClosing().id).executeAsList()
    }
    fun receiptById(id: Long) = withSentry { db.receiptQueries.selectById(id).executeAsOneOrNull()?.toModel() }
    fun receiptLines(receipt: Receipt) = receiptLines(receipt.id)
    fun receiptLines(receiptId: Long) = withSentry {
        db.posReceiptLineQueries.selectLinesForReceiptId(
            receiptId
        ).executeAsList().map { it.toModel() }
    }
    fun lineCountNotCancelled(receipt: Receipt) = lineCountNotCancelled(receipt.id)
    fun lineCountNotCancelled(receiptId: Long) = db.posReceiptLineQueries.countNotCancelledForReceipt(
        receiptId
    ).executeAsOne()
    // A receipt without an order code has no order to find, so no query runs.
    fun orderByReceipt(receipt: Receipt): Order? {
        if (receipt.orderCode == null) {
            return null
        }
        return withSentry { db.posOrderQueries.selectByCode(receipt.orderCode!!).executeAsOneOrNull()?.toModel() }
    }

    fun orderPositionByServerId(serverId: Long) =
        withSentry { db.orderPositionQueries.selectByServerId(serverId).executeAsOneOrNull()?.toModel() }

    // Refunds by ticket secret. It needs the can_perform_refunds permission, resolves the secret
    // to exactly one order code, runs refreshOrder for that code, and adds a product return for
    // the matching position to the open receipt.
    fun startRefund(secret: String) {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        val allmatching = db.posOrderPositionQueries.selectBySecret(secret).executeAsList()

        val op: eu.dalmedex.libpretixsync.sqldelight.OrderPosition
        val ordercode: String?
        if (allmatching.size > 1) {
            throw KnownStringReceiptException("error_ticket_multiple")
        } else if (allmatching.size < 1) {
            ordercode = findOrderCodeForSecret(conf, apiWrapper.get(), secret)
        } else {
            ordercode = db.orderQueries.selectById(allmatching[0].order_ref!!).executeAsOne().code
        }
        if (ordercode == null) {
            throw KnownStringReceiptException("error_ticket_not_found")
        }

        refreshOrder(db, fileStorage, conf, apiWrapper.get(), ordercode)
        // The order is re-read by code after refreshOrder; null here means it still does not exist
        // locally.
        val order = db.posOrderQueries.selectByCode(ordercode).executeAsOneOrNull()
        if (order == null) {
            throw KnownStringReceiptException("error_ticket_not_found")
        }
        // Positions are queried again rather than reusing allmatching, which is empty in the
        // not-found-locally case. Only a position belonging to the refreshed order is accepted.
        op = db.posOrderPositionQueries.selectBySecret(secret).executeAsList().find { it.order_ref == order.id } ?: throw KnownStringReceiptException("error_ticket_not_found")
        withCurrentReceipt { rw ->
            rw.addProductReturn(order.id, op.id)
        }
    }
    // Lists closed receipts page by page. idGreaterThan and idLessThan bound the ids, and limit
    // caps the count; -1 is passed when no limit is given.
    fun closedReceipts(
        filter: String,
        limit: Long? = null,
        idGreaterThan: Long? = null,
        idLessThan: Long? = null,
        orderAsc: Boolean = false
    ): List<Receipt> {
        val l = limit ?: -1
        var filterInt: Long? = null
        var filterStr: String? = null
        // An empty filter leaves both filters null. A numeric filter is sent both as an id and as
        // a code prefix, e.g. "12" gives 12 and "12%". Other text is sent only as an uppercased
        // prefix, e.g. "ab" gives "AB%". Numbers outside the Int range, such as "9999999999", fail
        // toIntOrNull and are treated as text.
        if (filter != "") {
            filter.toIntOrNull()?.let {
                filterInt = it.toLong()
                filterStr = "$filter%".uppercase()
            } ?: let {
                filterStr = "$filter%".uppercase()
            }
        }
        return withSentry {
            if (orderAsc) {
                db.posReceiptQueries.selectClosedWithFilterAsc(
                    id_filter = filterInt,
                    code_filter = filterStr,
                    id_greater_than = idGreaterThan,
                    id_less_than = idLessThan,
                    limit = l
                ).executeAsList().map { it.toModel() }
            } else {
                db.posReceiptQueries.selectClosedWithFilterDesc(
                    id_filter = filterInt,
                    code_filter = filterStr,
                    id_greater_than = idGreaterThan,
                    id_less_than = idLessThan,
                    limit = l
                ).executeAsList().map { it.toModel() }
            }
        }
    }
    // With ignoreNullReceipts, the id of the last null receipt is passed as last_null_id;
    // otherwise null is passed.
    fun firstReceiptForCurrentClosing(
        ignoreNullReceipts: Boolean = false
    ): Receipt? {
        val before = if (ignoreNullReceipts) {
            lastNullReceiptId()
        } else {
            null
        }
        return withSentry { db.posReceiptQueries.selectFirstForClosing(
            closing = getCurrentClosing().id,
            last_null_id = before,
        ).executeAsOneOrNull()?.toModel() }
    }

    // Takes the max value from the null-receipt line query, or null when that query returns no
    // row.
    fun lastNullReceiptId(): Long? {
        return db.posReceiptLineQueries.selectLastNullReceipt().executeAsOneOrNull()?.max
    }

    fun lastClosedReceiptId(): Long? {
        return db.posReceiptQueries.selectLastClosedId().executeAsOneOrNull()?.max
    }
    fun notSyncedReceiptsCount() = db.posReceiptQueries.selectNotSyncedCount().executeAsOne()
    fun confirmedReceiptPayments(receiptId: Long) = withSentry {
        db.posReceiptPaymentQueries.selectConfirmedForReceiptId(receiptId).executeAsList()
            .map { it.toModel() }
    }
    // Sets the payment status to "reversed" directly, without taking currentReceiptLock.
    fun reverseReceiptPayment(receiptPayment: ReceiptPayment) = db.posReceiptPaymentQueries.updateStatus(
        status = "reversed",
        id = receiptPayment.id,
    )

    fun receiptsWithClosingId(closingId: Long) = withSentry {
        db.posReceiptQueries.selectByClosing(closingId).executeAsList().map { it.toModel() }
    }

    // True only when the current closing has no first receipt (ignoring null receipts) and the
    // open receipt is still new. Because && short-circuits, the lock is taken, and an open receipt
    // possibly created, only when the first check passes.
    fun hasOpenSession() =
        firstReceiptForCurrentClosing(true) == null && withCurrentReceipt { it.isNew }

    // Works like closedReceipts, but only a numeric filter applies, as an id. Non-numeric text is
    // ignored and lists all closed closings.
    fun closedClosings(filter: String, limit: Long? = null, idGreaterThan: Long? = null, idLessThan: Long? = null, orderAsc: Boolean = false): List<Closing> {
        val l = limit ?: -1
        var filterInt: Long? = null
        if (filter != "") {
            filter.toIntOrNull()?.let {
                filterInt = it.toLong()
            }
        }
        return withSentry {
            if (orderAsc) {
                db.posClosingQueries.selectClosedWithFilterAsc(
                    id_filter = filterInt,
                    id_greater_than = idGreaterThan,
                    id_less_than = idLessThan,
                    limit = l
                ).executeAsList().map { it.toModel() }
            } else {
                db.posClosingQueries.selectClosedWithFilterDesc(
                    id_filter = filterInt,
                    id_greater_than = idGreaterThan,
                    id_less_than = idLessThan,
                    limit = l
                ).executeAsList().map { it.toModel() }
            }
        }
    }

    fun closedClosingInIdRange(idGreaterEquals: Long, idLessEquals: Long): List<Closing> = withSentry {
        db.posClosingQueries.selectClosedWithIdRange(
            id_greater_equals = idGreaterEquals,
            id_less_equals = idLessEquals
        ).executeAsList().map { it.toModel() }
    }

    fun lastClosedClosingId(): Long? =
        db.posClosingQueries.selectLastClosedId().executeAsOneOrNull()?.max

    fun closedClosingsNotDsfinvkUploaded(limit: Long): List<Closing> = withSentry {
        db.posClosingQueries.selectClosedNotDsfinvkUploaded(
            limit = limit
        ).executeAsList().map { it.toModel() }
    }

    fun setClosingDsfinvkUploaded(id: Long) =
        db.posClosingQueries.setDsfinvkUploaded(
            dsfinvk_uploaded = true,
            id = id
        )
    fun orderById(id: Long) = withSentry { db.orderQueries.selectById(id).executeAsOneOrNull()?.toModel() }
    // Parses the stored json_data of the order row; the row must exist for executeAsOne to return.
    fun orderPrintJson(order: Order) = JSONObject(db.orderQueries.selectById(order.id).executeAsOne().json_data)
    // Pairs each position of the order with the JSON parsed from its stored json_data.
    fun orderPositionPrintJson(order: Order) = db.orderPositionQueries.selectForOrder(
        order.id
    ).executeAsList().map { it.toModel() to JSONObject(it.json_data) }
    fun orderPositionPrintJson(position: OrderPosition) = db.orderPositionQueries.selectById(position.id).executeAsOne().json_data.let { JSONObject(it) }
    fun receiptPrintJson(receipt: Receipt) = db.receiptQueries.selectById(receipt.id).executeAsOne().toJSON()
    fun receiptLinePrintJson(receipt: Receipt) = db.posReceiptLineQueries.selectLinesForReceiptId(
        receipt.id
    ).executeAsList().map { it.toModel() to it.toJSON() }
    fun getCachedPdfFiles(orderPosition: OrderPosition): List<CachedPdfImage> {
        return withSentry {
            db.cachedPdfImageQueries.selectForOrderPosition(orderPosition.serverId).executeAsList()
                .map { it.toModel() }
        }
    }

    // Refuses open receipts, because their lines can still change under currentReceiptLock and
    // this read does not take the lock.
    fun totalForReceipt(receipt: Receipt): BigDecimal {
        if (receipt.isOpen) {
            throw RuntimeException("Do not call non-locking functions on open receipts.")
        }
        return db.posReceiptLineQueries.selectSumForReceiptId(
            receipt.id
        ).executeAsOne().sum.toScaledBigDecimalOrZero()
    }

    // These change sums each read one aggregate for the given closing and convert it with
    // toScaledBigDecimalOrZero, as totalForReceipt does.
    fun changeInitialSum(closing: Closing) = db.posReceiptLineQueries.selectChangeInitialForClosing(
        closing.id
    ).executeAsOne().sum.toScaledBigDecimalOrZero()

    fun changeInSum(closing: Closing) = db.posReceiptLineQueries.selectChangeInForClosing(
        closing.id
    ).executeAsOne().sum.toScaledBigDecimalOrZero()

    fun changeOutSum(closing: Closing) = db.posReceiptLineQueries.selectChangeOutForClosing(
        closing.id
    ).executeAsOne().sum.toScaledBigDecimalOrZero()

    fun changeDiffSum(closing: Closing) = db.posReceiptLineQueries.selectChangeDiffForClosing(
        closing.id
    ).executeAsOne().sum.toScaledBigDecimalOrZero()

    fun cashSaleSum(closing: Closing) = db.posReceiptLineQueries.selectCashSaleForClosing(
        closing.id
    ).executeAsOne().sum.toScaledBigDecimalOrZero()

    // Adds a cancellation of the whole order to the open receipt; only the permission is checked
    // here.
    fun startRefund(order: Order) {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        withCurrentReceipt { rw ->
            rw.addCancelOrder(order.id)
        }
    }

    // Finds the position's order through getOrder and adds a return of just that position.
    fun startRefund(position: OrderPosition) {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        val o = position.getOrder()
        withCurrentReceipt { rw ->
            rw.addProductReturn(o.id, position.id)
        }
    }

    fun startRefund(receipt: Receipt) {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        // totalForReceipt throws for an open receipt, so only closed receipts get past this line,
        // and those with a negative total are refused.
        if (totalForReceipt(receipt) < BigDecimal.ZERO) {
            throw KnownStringReceiptException("error_receipt_negative")
        }
        // The receipt is re-read so the order code and queued-order lookup use the stored row, not
        // the caller's copy; !! throws if the row is gone.
        val receipt = receiptById(receipt.id)!!
        val queuedOrder = posDeps.orderManager.getQueuedOrder(receipt)
        val orderCode = receipt.orderCode
        // Branch order matters: a queued order wins even when orderCode is null, and the PAY_ORDER
        // check only runs for receipts that have an order code.
        when {
            queuedOrder != null -> {
                // If the queued order cannot be locked, the refund is refused. Otherwise it is
                // read again after locking, so the cancellation gets the copy returned after the
                // lock.
                if (!posDeps.orderManager.lockQueuedOrder(queuedOrder.id)) {
                    throw KnownStringReceiptException("error_uploading")
                }

                val locked = posDeps.orderManager.getQueuedOrder(queuedOrder.id)
                withCurrentReceipt { rw ->
                    rw.addCancelQueuedReceipt(receipt.id, locked)
                }
            }
            orderCode == null -> {
                throw KnownStringReceiptException("error_no_order")
            }
            receiptLines(receipt).any { !it.canceled && it.type == ReceiptLine.Type.PAY_ORDER } -> {
                withCurrentReceipt { rw ->
                    rw.addCancelPayOrder(receipt.id)
                }
            }
            else -> {
                // The order is refreshed before cancelling, and the receipt's non-canceled gift
                // card redemption lines are passed along with the order code.
                refreshOrder(db, fileStorage, conf, apiWrapper.get(), orderCode)
                withCurrentReceipt { rw ->
                    rw.addCancelOrder(orderCode, withSentry { db.posReceiptLineQueries.selectLinesForReceiptId(receipt.id).executeAsList().map { it.toModel() } }.filter { !it.canceled && it.type == ReceiptLine.Type.GIFTCARD_REDEMPTION })
                }
            }
        }
    }

    // Books a receipt with a single zero-priced NULL line. With forced, the open receipt is first
    // cancelled if it has content, or passed through enforceNotStartedOrClosedOnSignatureProvider
    // if it is new. Without forced, the current open receipt is used as it is.
    fun nullReceipt(text: String, forced: Boolean): Receipt {
        if (forced) {
            currentReceiptLock.lock()
            try {
                db.posReceiptQueries.writeTransaction(db, sentry, false) {
                    val rw = createReceiptWrapper(getOrCreateCurrentReceipt())!!
                    try {
                        if (!rw.isNew) {
                            rw.cancel()
                        } else {
                            rw.enforceNotStartedOrClosedOnSignatureProvider()
                        }
                    } finally {
                        rw.close()
                    }
                }
            } finally {
                currentReceiptLock.unlock()
            }
        }

        // All amounts use scale 2, so the line stores 0.00 rather than 0.
        val line = ReceiptLine(
            -1L, -1L, -1L,
            type = ReceiptLine.Type.NULL,
            price = BigDecimal.ZERO.setScale(2),
            canceled = false,
            text = text,
            taxRate = BigDecimal.ZERO.setScale(2),
            tax = BigDecimal.ZERO.setScale(2),
            displayPriceWithoutRebate = BigDecimal.ZERO.setScale(2),
        )
        return withCurrentReceipt { rw ->
            rw.createSingleLineReceipt(line, "cash")
        }
    }

    // Books cash put into the drawer. Cash payments must be enabled and the type must be one of
    // the three inbound types. The amount is stored as given, and the
    // can_manage_cash_close_sessions permission is checked inside the lock by the wrapper rather
    // than up front.
    fun fundsIn(amount: BigDecimal, type: ReceiptLine.Type, text: String): Receipt {
        if (!conf.cashPaymentEnabled) {
            throw KnownStringReceiptException("error_cash_disabled")
        } else if (when (type) {
                ReceiptLine.Type.CASH_OTHER_IN -> false
                ReceiptLine.Type.CHANGE_IN -> false
                ReceiptLine.Type.CASH_PRIVATE_IN -> false
                else -> true
            }) throw ReceiptException("${type.value} is not a valid type for fundsIn")

        val line = ReceiptLine(
            -1L, -1L, -1L,
            type = type,
            price = amount,
            canceled = false,
            text = text,
            taxRate = BigDecimal.ZERO,
            tax = BigDecimal.ZERO,
            displayPriceWithoutRebate = amount,
        )
        return withCurrentReceipt { rw ->
            rw.requirePermission("can_manage_cash_close_sessions")
            rw.createSingleLineReceipt(line, "cash")
        }
    }

    // Outbound counterpart with no permission check of its own, so close() can call it after doing
    // its own check. The amount is negated at scale 2, e.g. 20 becomes -20.00. setScale without a
    // rounding mode throws ArithmeticException for values such as 1.005 that would need rounding.
    private fun _fundsOut(amount: BigDecimal, type: ReceiptLine.Type, text: String): Receipt {
        if (!conf.cashPaymentEnabled) {
            throw KnownStringReceiptException("error_cash_disabled")
        } else if (when (type) {
                ReceiptLine.Type.CASH_OTHER_OUT -> false
                ReceiptLine.Type.CHANGE_OUT -> false
                ReceiptLine.Type.CASH_PRIVATE_OUT -> false
                else -> true
            }) throw ReceiptException("${type.value} is not a valid type for fundsIn")

        val line = ReceiptLine(
            -1L, -1L, -1L,
            type = type,
            price = amount.multiply(BigDecimal("-1")).setScale(2),
            canceled = false,
            text = text,
            taxRate = BigDecimal.ZERO,
            tax = BigDecimal.ZERO,
            displayPriceWithoutRebate = amount.multiply(BigDecimal("-1")).setScale(2),
        )
        return withCurrentReceipt { rw ->
            rw.createSingleLineReceipt(line, "cash")
        }
    }

    fun setReceiptPrinted(receipt: Receipt) {
        db.posReceiptQueries.setPrinted(true, receipt.id)
    }

    // Public entry point: adds the permission check before delegating to _fundsOut.
    fun fundsOut(amount: BigDecimal, type: ReceiptLine.Type, text: String): Receipt {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        return _fundsOut(amount, type, text)
    }

    // Resolving the current closing here may create one.
    fun amountInDrawer(): BigDecimal {
        return eu.dalmedex.pretixpos.pos.amountInDrawer(getCurrentClosing().id)
    }

    /**
     * Creates a rebalancing-receipt
     */
    private fun _balance(amount: BigDecimal, text: String, alwaysCreateReceipt: Boolean = false): Receipt? {
        // The closing is resolved before the lock is taken; the drawer amount is read under the
        // lock.
        val c = getCurrentClosing()
        return withCurrentReceipt { rw ->
            val current = db.posReceiptLineQueries.selectAmountInDrawer(false, c.id).executeAsOne().sum.toScaledBigDecimalOrZero()
            // compareTo ignores scale, so 50 and 50.00 count as equal. Example: counting 100.00
            // with 95.50 in the drawer adds a CHANGE_DIFF line of 4.50. Counting 95.50 returns
            // null without logging or booking, unless alwaysCreateReceipt is set, in which case a
            // zero-difference line is written.
            if (current.compareTo(amount.setScale(2, RoundingMode.HALF_UP)) != 0 || alwaysCreateReceipt) {
                actionLogger.log("SESSION_BALANCE", mapOf(
                    "amount" to amount.toPlainString()
                ))

                val line = ReceiptLine(
                    -1L, -1L, -1L,
                    type = ReceiptLine.Type.CHANGE_DIFF,
                    price = amount.subtract(current),
                    canceled = false,
                    text = text,
                    taxRate = BigDecimal.ZERO,
                    tax = BigDecimal.ZERO,
                    displayPriceWithoutRebate = amount.subtract(current),
                )
                rw.createSingleLineReceipt(line, "cash")
            } else {
                null
            }
        }
    }

    // force maps to alwaysCreateReceipt, so a balancing receipt is written even when the count
    // matches. Training mode is not allowed to balance.
    fun balance(amount: BigDecimal, text: String, force: Boolean): Receipt? {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        if (conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }
        return _balance(amount, text, force)
    }

    // Ends the current closing in one write transaction under currentReceiptLock. It cancels or
    // checks the open receipt, books the counting difference, optionally empties the drawer, and
    // makes sure the closing has at least one receipt. It then stores the sums and cashier data on
    // the closing, prepares a new receipt, and carries the counted cash over as starting change
    // unless empty_cash is set.
    fun close(amount: BigDecimal, empty_cash: Boolean, difftext: String, outtext: String, inittext: String): Closing {
        val c = getCashier()
        if (c == null || !c.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        if (conf.trainingMode) {
            throw KnownStringReceiptException("training_blocked")
        }

        actionLogger.log("SESSION_CLOSE_START", mapOf(
            "amount" to amount.toPlainString(),
            "empty_cash" to empty_cash,
        ))

        // The lock is taken before the transaction and released only after it ends. Because the
        // lock is reentrant, _balance, _fundsOut and nullReceipt can lock it again on this thread.
        currentReceiptLock.lock()
        val newClosingId = try {
            db.posReceiptQueries.writeTransactionWithResult(db, sentry) {
                val rw = createReceiptWrapper(getOrCreateCurrentReceipt())!!
                try {
                    // A receipt with content is cancelled with source "close"; an untouched one
                    // goes through enforceNotStartedOrClosedOnSignatureProvider instead.
                    if (!rw.isNew) {
                        rw.cancel(mapOf("source" to "close"))
                    } else {
                        rw.enforceNotStartedOrClosedOnSignatureProvider()
                    }
                } finally {
                    rw.close()
                }

                // Captured before any booking, so the later queries and the final close all use
                // this closing's id.
                val cur = getCurrentClosing()

                db.posReceiptQueries.fixBrokenCanceled()
                // Books the difference between the counted amount and the drawer total as its own
                // receipt; nothing is written when the two match.
                _balance(amount, difftext)

                // Emptying takes the whole counted amount out as CHANGE_OUT, e.g. counting 200.00
                // adds a -200.00 line. With amount zero there is nothing to remove.
                if (empty_cash && amount.compareTo(BigDecimal.ZERO) != 0) {
                    _fundsOut(amount, ReceiptLine.Type.CHANGE_OUT, outtext)
                }

                var firstreceipt = firstReceiptForCurrentClosing()
                var lastreceipt = db.posReceiptQueries.selectLastIdForClosing(cur.id).executeAsOne().max
                if (firstreceipt == null || lastreceipt == null) {
                    // For some reason, there never was a sale. Insert a null receipt.
                    try {
                        // Any failure of the forced null receipt is only printed; the re-check
                        // below decides whether the close can continue.
                        nullReceipt(stringProvider.getString("sale_text_null"), true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    firstreceipt = firstReceiptForCurrentClosing()
                    lastreceipt = db.posReceiptQueries.selectLastIdForClosing(cur.id).executeAsOne().max
                }
                // If no receipt exists even after the null-receipt attempt, the close is aborted
                // with error_closing_empty.
                if (firstreceipt == null || lastreceipt == null) {
                    throw KnownStringReceiptException("error_closing_empty")
                }

                // A NoSuchElementException from these aggregate reads is treated as 0.00 rather
                // than aborting the close.
                val receipt_sum = try {
                    db.posReceiptLineQueries.selectPaymentsSum(cur.id).executeAsOne().sum.toScaledBigDecimalOrZero()
                } catch (e: NoSuchElementException) {
                    BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
                }
                val cash_sum = try {
                    db.posReceiptLineQueries.selectCashPaymentsSum(cur.id).executeAsOne().sum.toScaledBigDecimalOrZero()
                } catch (e: NoSuchElementException) {
                    BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
                }

                // Sums for normal and training receipts and the canceled summary are stored
                // together in json_data, tagged with datamodel 2.
                val sum_array = sumsForClosing(cur, false)
                val training_sum_array = sumsForClosing(cur, true)
                val canceled_array = canceledForClosing(cur)
                val dataArray =
                    JSONObject().apply {
                        put("sums", sum_array)
                        put("training_sums", training_sum_array)
                        put("canceled", canceled_array)
                        put("datamodel", 2)
                    }
                // All money fields are rounded HALF_UP to two places. The cashier fields use
                // getCashier()!!, which the permission check at the top already required to be
                // non-null.
                db.posClosingQueries.close(
                    datetime = Date(),
                    first_receipt = firstreceipt.id,
                    last_receipt = lastreceipt,
                    payment_sum = receipt_sum.setScale(2, RoundingMode.HALF_UP),
                    payment_sum_cash = cash_sum.setScale(2, RoundingMode.HALF_UP),
                    cash_counted = amount.setScale(2, RoundingMode.HALF_UP),
                    json_data = dataArray.toString(),
                    cashier_numericid = getCashier()!!.numericId,
                    cashier_userid = getCashier()!!.userId,
                    cashier_name = getCashier()!!.name,
                    id = cur.id,
                )

                // Create new receipt record immediately
                val new_rs = getOrCreateCurrentReceipt()
                // getCurrentClosing is looked up again here instead of using cur, and the new
                // receipt is assigned to whatever closing it returns now.
                db.posReceiptQueries.setClosing(getCurrentClosing().id, new_rs.id)

                // Without emptying, the counted cash becomes the next session's starting change,
                // e.g. counting 200.00 puts a CHANGE_START line of 200.00 on the new receipt.
                if (!empty_cash && amount.compareTo(BigDecimal.ZERO) != 0) {
                    // create change-start-booking
                    val line = ReceiptLine(
                        -1L, -1L, -1L,
                        type = ReceiptLine.Type.CHANGE_START,
                        price = amount,
                        canceled = false,
                        text = inittext,
                        taxRate = BigDecimal.ZERO,
                        tax = BigDecimal.ZERO,
                        displayPriceWithoutRebate = amount,
                    )
                    // The wrapper is built directly rather than through withCurrentReceipt because
                    // the lock is already held. It is closed in finally like the others.
                    val rw2 = createReceiptWrapper(getOrCreateCurrentReceipt())!!
                    try {
                        rw2.createSingleLineReceipt(line, "cash")
                    } finally {
                        rw2.close()
                    }
                }
                actionLogger.log("SESSION_CLOSE_DONE", mapOf(
                    "closing" to cur.id
                ))

                // The id of the closing that was just closed is the transaction's result.
                cur.id
            }
        } finally {
            currentReceiptLock.unlock()
        }
        // Re-read after the lock is released, so the returned model holds the values written by
        // close.
        return withSentry {
            db.closingQueries.selectById(newClosingId).executeAsOne().toModel()
        }

    }

    // Takes no closing or receipt, and reads one aggregate through posDeps.db rather than the
    // injected db.
    fun calculateRevenueSum() = posDeps.db.posReceiptLineQueries.selectRevenueSum().executeAsOne().sum.toScaledBigDecimalOrZero()
    // Collects item ids from sale and gift card sale lines, dropping ids of 0 or below; a null
    // item_id makes !! throw. With no ids left it returns false without querying items. Otherwise
    // it is true when any matching item of the receipt's event has isGenerateTickets set.
    fun hasTicketsToPrint(receipt: Receipt): Boolean =
        db.posReceiptLineQueries.selectForReceiptIdByTypes(receipt.id, listOf(
            ReceiptLine.Type.PRODUCT_SALE.value, ReceiptLine.Type.GIFTCARD_SALE.value
        )).executeAsList().mapNotNull { it.item_id!!.takeIf { id -> id > 0L } }.takeIf { it.isNotEmpty() }
            ?.let { db.itemQueries.selectByServerIdListAndEventSlug(it, receipt.eventSlug).executeAsList() }
            ?.any { it.isGenerateTickets } ?: false
    fun hasBadgesToPrint(receipt: Receipt): Boolean {
        // Only checked when the current event lists the badges plugin; with no current event the
        // result is false.
        posDeps.eventManager.getCurrentEvent()?.let { c ->
            if (c.plugins?.contains("dalmedex.plugins.badges") == true) {
                // Holds the ids of the item rows found for the receipt's sale lines, looked up the
                // same way as in hasTicketsToPrint; an empty lookup returns false.
                var itemsWithBadges: MutableSet<Long> = db.posReceiptLineQueries.selectForReceiptIdByTypes(
                    receipt.id,
                    listOf(
                        ReceiptLine.Type.PRODUCT_SALE.value,
                        ReceiptLine.Type.GIFTCARD_SALE.value
                    )
                ).executeAsList().mapNotNull { it.item_id!!.takeIf { id -> id > 0L } }.takeIf { it.isNotEmpty() }
                    ?.let { db.itemQueries.selectByServerIdListAndEventSlug(it, receipt.eventSlug).executeAsList() }
                    ?.map { it.id }?.toMutableSet() ?: return false
                // Items whose badge layout row has a null layout are removed. Items with no layout
                // row at all stay in the set and count as having a badge.
                db.posBadgeLayoutItemQueries.selectByItemIdList(itemsWithBadges)
                    .executeAsList()
                    .filter { it.layout == null }
                    .map { it.item }
                    .forEach { itemsWithBadges.remove(it) }
                return itemsWithBadges.isNotEmpty()
            }
        }
        return false
    }

    // Thrown by the timed withCurrentReceipt when the lock is not acquired within the timeout.
    class ReceiptCurrentlyLocked: Exception()
}
