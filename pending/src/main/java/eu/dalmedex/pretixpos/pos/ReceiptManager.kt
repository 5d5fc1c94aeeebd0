/*
 * Runs the life cycle of point-of-sale receipts on a requery store and ties it to the server API
 * and to an optional fiscal signature provider. An open receipt is fetched or created, `start`
 * stamps it and begins the signature transaction, lines are added, and `end` closes it into the
 * open closing and signs it. Closed cash receipts of the open closing make up the drawer sum,
 * which cash movements, balancing, closing and refunds read and change. Refunds go either through
 * server calls followed by a local mirrored receipt, or stay local when the order was never
 * uploaded. `confirmLines` reserves sold lines as server cart positions.
 */
package eu.dalmedex.pretixpos.pos

import android.annotation.SuppressLint
import android.content.Context

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.BadgeLayoutItem
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.libpretixsync.db.Event
import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.Order
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.libpretixsync.db.QueuedOrder
import eu.dalmedex.libpretixsync.db.Quota
import eu.dalmedex.libpretixsync.db.Quota_Item
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.libpretixsync.db.Settings
import eu.dalmedex.libpretixsync.db.SubEvent
import eu.dalmedex.libpretixsync.sync.OrderSyncAdapter
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.SignatureProviderHolder
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction

import io.requery.BlockingEntityStore
import io.requery.Persistable
import io.requery.query.function.Sum
import io.sentry.Sentry

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every receipt, closing, quota and line read or written here goes through `store`; `conf`
 * supplies the event, sub-event, training and fiscal-pause state, and `sph` the optional signature
 * provider.
 */
class ReceiptManager(
    val ctx: Context,
    private val store: BlockingEntityStore<Persistable>,
    private val conf: AppConfig,
    private val api: DalmedexApi,
    private val sph: SignatureProviderHolder
) {

    /**
     * `event` returns this object without a query only while its slug equals the configured event
     * slug.
     */
    var eventCache: Event? = null

    /**
     * Result of `loadGiftCard`: the server id and current value of the card, plus the secret it
     * was looked up with.
     */
    data class GiftCard(
        val id: Long,
        val value: BigDecimal,
        val secret: String
    )

    /**
     * Held by `start` and `end` for their whole run, so that two threads can't start or close a
     * receipt, or its signature transaction, at the same time.
     */
    var startEndReceiptLock = java.util.concurrent.locks.ReentrantLock()

    /**
     * Builds a new wrapper on each access around the newest open receipt, or around a freshly
     * inserted one, so two reads can wrap different receipts once one of them has been closed in
     * between.
     */
    val current: CurrentReceiptManager get() {
        val r = currentReceipt()
        return CurrentReceiptManager(
            store,
            r,
            api,
            conf,
            this
        )
    }

    /**
     * Each read runs a query and inserts a new open closing if none exists, so reading it can
     * write to the store.
     */
    val currentClosing: Closing get() {
        return fetchCurrentClosing()
    }

    /**
     * Null when no cashier is set on the application object; `start` and `end` dereference it with
     * `!!`, so both need a cashier to be present.
     */
    val cashier: CashierLike? get() {
        return (ctx.applicationContext as DalmedexPos).cashier
    }

    /**
     * Falls back to a store query by slug and returns null when no slug is configured or no synced
     * event row matches.
     */
    val event: Event? get() {
        val cached = eventCache
        if (cached != null && cached.slug == conf.eventSlug) {
            return eventCache
        }
        val slug = conf.eventSlug
        if (slug == null || slug.isEmpty()) {
            return null
        }
        return store.select(Event::class.java).where(Event.SLUG.eq(slug)).get().firstOrNull()
    }

    /**
     * A sub-event id that is null, zero or negative counts as none; otherwise it must match a
     * synced row of the configured event, or the result is null.
     */
    val subEvent: SubEvent? get() {
        if ((conf.subeventId ?: 0L) < 1L) {
            return null
        }
        return store.select(SubEvent::class.java)
            .where(SubEvent.SERVER_ID.eq(conf.subeventId))
            .and(SubEvent.EVENT_SLUG.eq(conf.eventSlug)).get().firstOrNull()
    }

    /**
     * Picks the open closing with the highest id, so if several are open the newest wins; with
     * none open, it inserts a new open one and returns it.
     */
    private fun fetchCurrentClosing(): Closing {
        var cl = store.select(Closing::class.java).where(Closing.OPEN.eq(true)).orderBy(
            Closing.ID.desc()
        ).get().firstOrNull()
        if (cl == null) {
            cl = Closing()
            cl.open = true
            store.insert(cl)
        }
        return cl
    }

    /**
     * A closing counts as empty while no closed receipt references it; open receipts assigned to
     * it don't count.
     */
    fun closingIsEmpty(closing: Closing): Boolean {
        return (store.count(Receipt::class.java).where(Receipt.OPEN.eq(false)).and(
            Receipt.CLOSING_ID.eq(closing.id)
        ).get().value() == 0)
    }

    /**
     * Builds the fiscal settings snapshot for a closing from the configured event's settings row.
     * Unparsable or missing fiscal JSON gives an empty object, then the slug key is dropped and
     * software version and event currency are added.
     */
    fun getStaticClosingData(event: String): JSONObject {
        val settings = store.select(Settings::class.java).where(
            Settings.SLUG.eq(conf.eventSlug)
        ).get().firstOrNull()

        val invoiceJson: JSONObject = try {
            settings?.fiscalJSON ?: JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val ev = store.select(Event::class.java).where(
            Event.SLUG.eq(conf.eventSlug)
        ).get().firstOrNull()
        invoiceJson.remove("slug")
        invoiceJson.put("_software_version", "2.9.4")
        invoiceJson.put("_currency", ev?.currency)
        return invoiceJson
    }

    /**
     * Rewrites the closing's `invoice_settings` on every start until the first receipt in it is
     * closed, so the snapshot reflects the settings that were current when the closing got its
     * first closed receipt.
     */
    private fun initClosing() {
        val current = currentClosing
        val eventslug = conf.eventSlug
        if (closingIsEmpty(current) && eventslug != null) {
            current.invoice_settings = getStaticClosingData(eventslug).toString()
            store.update(current)
        }
    }

    /**
     * Makes sure a receipt has an open signature transaction before it is used further. With no
     * provider or with the fiscal device paused it does nothing; a provider that isn't ready
     * raises a localized error carrying its last error text.
     */
    fun enforceStarted(receipt: Receipt) {
        val sp = sph.getSignatureProvider() ?: return
        if (conf.fiscalDevicePaused) {
            return
        }
        if (!sp.isReady()) {
            throw KnownStringReceiptException(R.string.error_signature_provider_not_ready, arrayOf(sp.lastError() ?: "starting"))
        }
        try {
            if (!sp.isStarted(receipt)) {
                sp.startTransaction(receipt)
                store.update(receipt)
            }
        } catch (e: SignatureProviderException) {
            // Provider failures are wrapped into receipt errors so callers only have to handle one
            // exception family.
            throw ReceiptException(e.message ?: "Error")
        }

    }

    fun chooseCartId(receipt: Receipt) {
        val seeans = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        val cartId = "POS${conf.devicePosSerial}${receipt.id.toString().padStart(10, '0')}${(1 .. 19).map { seeans.random() }.joinToString("")}@api"
        receipt.chosen_cart_id = cartId
    }

    /**
     * Callers can call this on a receipt that was started already: only currency and event are
     * refreshed then, while cashier, open time, cart id and the signature transaction are set just
     * once, on the first call.
     */
    fun start(receipt: Receipt) {
        /*
          Marks the receipt as started and keeps its currency, event and cashier up to date.

          We also write the `receipt.chosen_cart_id` field in this function.
         */

        startEndReceiptLock.lock()
        try {
            // Receipts can only be started once the configured event, and any configured
            // sub-event, are present locally after a sync.
            if (event == null || (subEvent == null && conf.subeventId != null)) {
                throw KnownStringReceiptException(
                    R.string.error_not_synchronized,
                    emptyArray()
                )
            }
            initClosing()
            // Reloads the receipt so changes stored by other code aren't overwritten by the
            // updates below.
            store.refresh(receipt)
            val ev = event!!
            // An unstarted receipt isn't written here because the first-start block below stores
            // it anyway.
            if (receipt.currency != ev.currency || ev.slug != receipt.event_slug) {
                receipt.currency = ev.currency
                receipt.event_slug = ev.slug
                if (receipt.isStarted()) {
                    store.update(receipt)
                }
            }
            if (!receipt.isStarted()) {
                receipt.datetime_opened = Date()
                // Cashier data is frozen at start and overwritten again by `end` with whoever
                // closes the receipt.
                receipt.cashier_numericid = cashier!!.getNumericId()
                receipt.cashier_userid = cashier!!.getUserId()
                receipt.cashier_name = cashier!!.getName()
                receipt.setStarted(true)
                chooseCartId(receipt)
                val sp = sph.getSignatureProvider()
                if (sp != null) {
                    // While the fiscal device is paused, the receipt only gets the provider's
                    // paused text and no signature transaction is opened.
                    if (conf.fiscalDevicePaused) {
                        receipt.fiscalisation_text = sp.pausedText()
                    } else {
                        if (!sp.isReady()) {
                            throw KnownStringReceiptException(R.string.error_signature_provider_not_ready, arrayOf(sp.lastError() ?: "starting"))
                        }
                        try {
                            sp.startTransaction(receipt)
                        } catch (e: SignatureProviderException) {
                            throw ReceiptException(e.message ?: "Error")
                        }
                    }
                }

                // A single update saves the start flag, cart id and any state the provider set on
                // the receipt.
                store.update(receipt)
            }
        } finally {
            startEndReceiptLock.unlock()
        }
    }

    /**
     * Closes a receipt, puts it into the current closing and signs it. `statusFeedback` gets
     * string resource ids ("sign", then "store") so the UI can show progress. A missing receipt
     * row or missing event settings row fails on `!!`.
     */
    fun end(receipt: Receipt, canceled: Boolean = false, statusFeedback: ((Int) -> Unit)? = null) {
        startEndReceiptLock.lock()
        try {
            // The check reads a fresh copy, so a receipt that was already closed elsewhere is
            // rejected even if the caller's object still says open.
            val freshReceipt = store.select(Receipt::class.java).where(Receipt.ID.eq(receipt.id)).get().firstOrNull()!!
            if (!freshReceipt.isOpen()) {
                throw ReceiptException("Receipt already closed!")
            }
            // Only after the open check is the caller's object reloaded, so the fields set below
            // are applied on top of the stored state.
            store.refresh(receipt)
            receipt.setOpen(false)
            receipt.setPrinted(false)
            receipt.closing = currentClosing
            receipt.datetime_closed = Date()
            receipt.canceled = canceled
            receipt.cashier_numericid = cashier!!.getNumericId()
            receipt.cashier_userid = cashier!!.getUserId()
            receipt.cashier_name = cashier!!.getName()
            // Training mode is taken at closing time, and `amountInDrawer` and `_balance` use this
            // flag to include or exclude the receipt.
            receipt.training = conf.trainingMode
            receipt.additional_text = store.select(Settings::class.java).where(
                Settings.SLUG.eq(conf.eventSlug)
            ).get().firstOrNull()!!.pretixpos_additional_receipt_text
            // The closed state is stored before signing, so if signing throws afterwards the
            // receipt stays closed in the store unless an enclosing transaction rolls it back.
            store.update(receipt)

            val sp = sph.getSignatureProvider()
            if (sp != null) {
                if (conf.fiscalDevicePaused) {
                    receipt.fiscalisation_text = sp.pausedText()
                } else {
                    statusFeedback?.invoke(R.string.status_sign)
                    if (!sp.isReady()) {
                        throw KnownStringReceiptException(R.string.error_signature_provider_not_ready, arrayOf(sp.lastError() ?: "starting"))
                    }
                    try {
                        // The provider writes its signature data into the receipt object, which is
                        // why the receipt is stored again after it.
                        sp.finishTransaction(receipt)
                        statusFeedback?.invoke(R.string.status_store)
                        store.update(receipt)
                    } catch (e: SignatureProviderException) {
                        throw ReceiptException(e.message ?: "Error")
                    }
                }
            }
        } finally {
            startEndReceiptLock.unlock()
        }
    }

    /**
     * Returns the newest open receipt, or inserts a new one that is open, unprinted, assigned to
     * the current closing and set to cash payment, with the event currency when an event is known.
     */
    private fun currentReceipt(): Receipt {
        val existing = store.select(Receipt::class.java).where(Receipt.OPEN.eq(true)).orderBy(
            Receipt.ID.desc()
        ).get().firstOrNull()
        if (existing != null) {
            return existing
        }

        val r = Receipt()
        r.datetime_opened = Date()
        r.setOpen(true)
        r.setPrinted(false)
        r.event_slug = conf.eventSlug
        r.closing = currentClosing
        r.payment_type = "cash"
        val ev = event
        if (ev != null) {
            r.currency = ev.currency
        }
        store.insert(r)
        return r
    }

    fun closingById(id: Long): Closing {
        return store.findByKey(Closing::class.java, id)
    }

    fun receiptById(id: Long): Receipt {
        return store.findByKey(Receipt::class.java, id)
    }

    /**
     * True when at least one line refers to an item of the receipt's event that generates tickets.
     * Lines with an item id of zero or less are skipped, and without any item lines the store
     * isn't queried.
     */
    fun hasTicketsToPrint(receipt: Receipt): Boolean {
        val itemIds = receipt.lines.filter { it.item_id > 0 }.map { it.item_id }
        val items: Iterable<Item>
        if (itemIds.isEmpty()) {
            return false
        }
        items = store.select(Item::class.java).where(
            Item.SERVER_ID.`in`(itemIds)
        ).and(Item.EVENT_SLUG.eq(receipt.event_slug)).get().toList()
        for (item in items) {
            if (item.isGenerateTickets) {
                return true
            }
        }
        return false
    }

    /**
     * Collects the local ids of the receipt's items and treats each as badge-printable. Only the
     * first badge layout link found among them is checked, and its item is dropped when that link
     * has no layout.
     */
    fun hasBadgesToPrint(receipt: Receipt): Boolean {
        val itemIds = receipt.lines.filter { it.item_id > 0 }.map { it.item_id }
        val items: Iterable<Item>
        if (itemIds.isEmpty()) {
            return false
        }

        var queryIds = LinkedHashSet<Long>()
        items = store.select(Item::class.java).where(
            Item.SERVER_ID.`in`(itemIds)
        ).and(Item.EVENT_SLUG.eq(receipt.event_slug)).get().toList()
        for (item in items) {
            queryIds.add(item.id)
        }
        val bli = store.select(BadgeLayoutItem::class.java).where(
            BadgeLayoutItem.ITEM_ID.`in`(queryIds)
        ).get().firstOrNull()
        if (bli != null && bli.getLayout() == null) {
            queryIds.remove(bli.getItem().id)
        }
        return queryIds.isNotEmpty()
    }

    /**
     * Sums the prices of non-canceled lines in SQL; SUM over no rows gives null, which becomes
     * 0.00.
     */
    fun totalForReceipt(receipt: Receipt): BigDecimal {
        return store.select(Sum.sum(ReceiptLine.PRICE).`as`("sum")).where(
            ReceiptLine.RECEIPT_ID.eq(receipt.id)
        ).and(ReceiptLine.CANCELED.eq(false)).get().firstOrNull()?.get<BigDecimal>("sum") ?: BigDecimal("0.00")
    }

    /**
     * Refetches one order with PDF data from the server and merges it into the local database
     * within one store transaction. Any status other than 200 throws with the server's flattened
     * error text.
     */
    fun refreshOrder(code: String) {
        val orderResp = api.fetchResource(api.eventResourceUrl("orders") + code + "/?pdf_data=true")
        if (orderResp.response.code() != 200) {
            throw ReceiptException(flatJsonError(orderResp.data!!))
        }
        store.runInTransaction {
            val adapter = OrderSyncAdapter(
                store,
                (ctx.applicationContext as DalmedexPos).fileStorage,
                conf.eventSlug,
                conf.subeventId,
                true,
                true,
                api,
                conf.syncCycleId,
                null
            )
            adapter.standaloneRefreshFromJSON(orderResp.data)
        }

    }

    /**
     * Adjusts local quota counts right after a sale or refund, without waiting for a sync. Only
     * sale, return and gift card sale lines that aren't canceled count, and for each line every
     * quota linked to its item is looked at, narrowed to its sub-event when the line has one.
     */
    fun predictQuotaChange(receipt: Receipt) {
        for (line in receipt.lines) {
            if (line.type == "PRODUCT_SALE"
                || line.type == "PRODUCT_RETURN"
                || line.type == "GIFTCARD_SALE"
            ) {
                if (line.isCanceled())
                    continue
                var quotas = store.select(Quota::class.java).where(
                    Quota.ID.`in`(
                        store.select(Quota_Item.QUOTA_ID).from(Quota_Item::class.java).join(
                            Item::class.java
                        ).on(Item.ID.eq(Quota_Item.ITEM_ID)).where(
                            Item.SERVER_ID.eq(line.item_id))
                    )
                )
                if (line.subevent_id != null && line.subevent_id != 0L) {
                    quotas = quotas.and(Quota.SUBEVENT_ID.eq(line.subevent_id))
                }
                for (q in quotas.get().toList()) {
                    // For a line with a variation, a quota that doesn't cover that variation is
                    // skipped; an ItemVariation holding just the server id is built for the check.
                    if (line.variation_id != null && line.variation_id != 0L) {
                        val cpv = ItemVariation()
                        cpv.server_id = line.variation_id!!
                        if (!q.appliesToVariation(cpv)) {
                            continue
                        }
                    }
                    // A quota with no size has no limit, so there is nothing to count.
                    if (q.size == null) {
                        continue
                    }
                    // A sale, or a gift card sale at zero or more, takes one place, floored at 0.
                    // Returns and negative gift card lines give one back, capped at the size: with
                    // size 10, a sale at 3 gives 2, a return at 10 stays 10.
                    if (line.type == "PRODUCT_SALE"
                        || (line.type == "GIFTCARD_SALE" && line.price >= BigDecimal.ZERO)
                    ) {
                        q.available_number = Math.max(
                            q.available_number - 1,
                            0
                        )
                    } else if (line.type == "PRODUCT_RETURN"
                        || line.type == "GIFTCARD_SALE"
                    ) {
                        q.available_number = Math.min(
                            q.available_number + 1,
                            q.size!!
                        )
                    }
                    // The available flag follows the count (0 when nothing is left, else 1), and
                    // only these two columns are written.
                    if (q.available_number <= 0) {
                        q.available = 0
                    } else {
                        q.available = 1
                    }
                    store.update(q, Quota.AVAILABLE, Quota.AVAILABLE_NUMBER)
                }
            }
        }
    }

    /**
     * Books a server-side refund of one position as a local return receipt and then marks that
     * refund as done on the server. The position's sub-event must be known locally, which is
     * checked before any write.
     */
    private fun processRefund(order: Order, op: OrderPosition, refund_id: Long): Receipt {
        val r = current.receipt
        var sev: SubEvent? = null
        if (op.subeventId != null && op.subeventId > 0) {
            sev = store.select(SubEvent::class.java).where(
                SubEvent.SERVER_ID.eq(op.subeventId)
            ).and(SubEvent.EVENT_SLUG.eq(conf.eventSlug)).get().firstOrNull()
            if (sev == null) {
                throw ReceiptException("Ticket is for a date not locally known.")
            }
        }

        // Start, return line, end and the "done" call share one store transaction, so when the
        // server rejects the "done" call the exception leaves the block before the order is
        // refreshed and quotas are changed.
        store.runInTransaction {
            start(r)
            val line = ReceiptLine()
            line.type = "PRODUCT_RETURN"
            line.positionid = 1
            line.canceled = false
            // Price and tax are negated, so a 12.50 ticket gives a -12.50 return line that lowers
            // the cash drawer sum.
            line.price = op.price.multiply(BigDecimal("-1"))
            line.tax_rate = op.taxRate
            line.tax_value = op.taxValue.multiply(BigDecimal("-1"))
            line.secret = op.secret
            if (op.subeventId != null && op.subeventId > 0) {
                line.subevent_id = op.subeventId
                line.subevent_text = subeventText(ctx, event!!, sev!!)
                line.event_date_from = sev!!.json.optString("date_from")
                line.event_date_to = sev!!.json.optString("date_to")
            } else {
                val ev = event!!
                line.event_date_from = ev.json.optString("date_from")
                line.event_date_to = ev.json.optString("date_to")
            }
            line.item_id = op.item.getServer_id()
            if (op.variationId != null && op.variationId > 0) {
                line.variation_id = op.variationId
            }
            line.sale_text = op.item.getName()
            line.receipt = r
            store.insert(line)

            r.currency = event!!.currency
            r.order_code = order.code
            r.payment_type = "cash"
            r.setPrinted(false)

            // `end` runs inside this transaction, so the return receipt is signed before the
            // server is told the refund is done.
            end(r)

            val refundJson = JSONObject()
            val refundResp = api.postResource(api.eventResourceUrl("orders") + order.code + "/refunds/" + refund_id + "/done/", refundJson)
            if (refundResp.response.code() != 200) {
                // When the server refuses, the return receipt is reversed by a mirrored receipt
                // before the error is thrown.
                createRefundReceipt(r)
                throw ReceiptException(flatJsonError(refundResp.data!!))
            }
        }
        refreshOrder(order.code)
        predictQuotaChange(r)
        return r
    }

    /**
     * Used when the position is the only one in the order: it creates a refund that also marks the
     * order as refunded, expects 201 and passes the refund's server id on to `processRefund`.
     */
    private fun refundLastTicketInOrder(order: Order, op: OrderPosition): Receipt {
        val refundJson = JSONObject()
        refundJson.put("state", "created")
        refundJson.put("source", "admin")
        refundJson.put("amount", op.price.toString())
        refundJson.put("payment", JSONObject.NULL)
        refundJson.put("execution_date", getDf().format(Date()))
        refundJson.put("provider", "boxoffice")
        refundJson.put("mark_refunded", true)

        val refundResp = api.postResource(
            api.eventResourceUrl("orders") + order.code + "/refunds/",
            refundJson
        )
        if (refundResp.response.code() != 201) {
            throw ReceiptException(flatJsonError(refundResp.data!!))
        }

        return processRefund(order, op, refundResp.data!!.getLong("local_id"))
    }

    /**
     * Used when the order has more positions: it first deletes this one position (expecting 204),
     * then creates a refund for its price without marking the whole order refunded.
     */
    private fun refundOneTicketInOrder(order: Order, op: OrderPosition): Receipt {
        val opResp = api.deleteResource(api.eventResourceUrl("orderpositions") + op.server_id + "/")
        if (opResp.response.code() != 204) {
            throw ReceiptException(flatJsonError(opResp.data!!))
        }

        val refundJson = JSONObject()
        refundJson.put("state", "created")
        refundJson.put("source", "admin")
        refundJson.put("amount", op.price.toString())
        refundJson.put("payment", JSONObject.NULL)
        refundJson.put("execution_date", getDf().format(Date()))
        refundJson.put("provider", "boxoffice")

        val refundResp = api.postResource(
            api.eventResourceUrl("orders") + order.code + "/refunds/",
            refundJson
        )
        if (refundResp.response.code() != 201) {
            throw ReceiptException(flatJsonError(refundResp.data!!))
        }

        return processRefund(order, op, refundResp.data!!.getLong("local_id"))
    }

    /**
     * Refunds a single ticket looked up by its secret. The checks run in order: permission,
     * exactly one matching position, empty current receipt, paid order, same event, cash enabled
     * for a non-zero price, enough cash in the drawer, and an order test mode that matches
     * training mode.
     */
    fun refund(secret: String): Receipt {
        val cashier = this.cashier
        if (cashier == null || !cashier.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        val oplist = store.select(OrderPosition::class.java).where(
            OrderPosition.SECRET.eq(secret)
        ).get().toList()
        if (oplist.size > 1) {
            throw KnownStringReceiptException(R.string.error_ticket_multiple, emptyArray())
        } else if (oplist.size < 1) {
            throw KnownStringReceiptException(R.string.error_ticket_not_found, emptyArray())
        }
        if (!current.isNew()) {
            throw KnownStringReceiptException(R.string.error_receipt_not_empty, emptyArray())
        }
        val op = oplist[0]
        val order = op.order
        if (order.getStatus() != "p") {
            throw KnownStringReceiptException(R.string.error_order_not_paid, emptyArray())
        }
        if (event!!.slug != order.event_slug) {
            throw KnownStringReceiptException(R.string.error_receipt_wrong_event, emptyArray())
        }
        // A zero-priced ticket can be refunded even with cash payment turned off, since no money
        // moves.
        if (op.price.compareTo(BigDecimal.ZERO) != 0 && !conf.cashPaymentEnabled) {
            throw KnownStringReceiptException(R.string.error_cash_disabled, emptyArray())
        }
        // A ticket priced above the drawer sum of the current closing can't be paid out.
        if (op.price.compareTo(amountInDrawer()) > 0) {
            throw KnownStringReceiptException(R.string.error_insufficient_funds, emptyArray())
        }
        if (order.isTestmode() && !conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_only, emptyArray())
        }
        if (!order.isTestmode() && conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked, emptyArray())
        }

        try {
            // Which refund path is used depends on the number of positions in the order as stored
            // locally.
            if (order.positions.size > 1) {
                return refundOneTicketInOrder(order, op)
            } else {
                return refundLastTicketInOrder(order, op)
            }
        } catch (e: ApiException) {
            throw ReceiptException(e.message!!)
        }
    }

    /**
     * Builds a mirror of a receipt on the current receipt, with every line copied, canceled ones
     * included, and price and tax negated. Only product sales become returns; all other line types
     * keep their type, so a -20.00 gift card redemption becomes +20.00.
     */
    private fun createRefundReceipt(origReceipt: Receipt): Receipt {
        val r = current.receipt
        start(r)
        for (line in origReceipt.lines) {
            val newline = ReceiptLine()
            newline.type = if (line.type == "PRODUCT_SALE") "PRODUCT_RETURN" else line.type
            newline.positionid = line.positionid
            newline.canceled = line.isCanceled
            newline.price = line.price.multiply(BigDecimal("-1"))
            newline.tax_rate = line.tax_rate
            // Tax value can be null on a line, and then it stays null.
            newline.tax_value = line.tax_value?.multiply(BigDecimal("-1"))
            newline.secret = line.secret
            newline.subevent_id = line.subevent_id
            newline.subevent_text = line.subevent_text
            newline.event_date_from = line.event_date_from
            newline.event_date_to = line.event_date_to
            newline.item_id = line.item_id
            newline.variation_id = line.variation_id
            newline.sale_text = line.sale_text
            newline.receipt = r
            store.insert(newline)
        }
        r.order_code = origReceipt.order_code
        r.payment_type = "cash"  // Refund receipts are always booked as cash
        end(r)
        return r
    }

    /**
     * Refunds a whole closed receipt. It must be a cash receipt with a non-negative total that the
     * drawer can cover, and the current receipt must be empty.
     */
    fun refund(receipt: Receipt): Receipt {
        val cashier = this.cashier
        if (cashier == null || !cashier.hasPermission("can_perform_refunds")) {
            throw ReceiptException("Permission denied.")
        }
        if (!current.isNew()) {
            throw KnownStringReceiptException(R.string.error_receipt_not_empty, emptyArray())
        }
        if (totalForReceipt(receipt) < BigDecimal.ZERO) {
            throw KnownStringReceiptException(R.string.error_receipt_negative, emptyArray())
        }
        if (receipt.payment_type != "cash") {
            throw KnownStringReceiptException(R.string.error_receipt_payment_type, emptyArray())
        }
        if (totalForReceipt(receipt).compareTo(BigDecimal.ZERO) != 0 && receipt.payment_type == "cash" && !conf.cashPaymentEnabled) {
            throw KnownStringReceiptException(R.string.error_cash_disabled, emptyArray())
        }
        if (totalForReceipt(receipt) > amountInDrawer()) {
            throw KnownStringReceiptException(R.string.error_insufficient_funds, emptyArray())
        }

        // Looks up and locks the receipt's upload queue entry in one transaction, so an upload
        // can't pick it up while this refund runs. An entry that is locked or has an error is
        // refused; without an entry, the receipt must have an order code to refund on the server.
        val qo = store.runInTransaction<QueuedOrder?> {
            val ret = store.select(QueuedOrder::class.java).where(
                QueuedOrder.RECEIPT_ID.eq(receipt.id)
            ).get().firstOrNull()
            if (ret != null) {
                if (ret.isLocked || ret.error != null) {
                    throw KnownStringReceiptException(R.string.error_uploading)
                }
                ret.locked = true
                store.update(ret, QueuedOrder.LOCKED)
            } else {
                if (receipt.order_code == null) {
                    throw KnownStringReceiptException(R.string.error_no_order)
                }
            }
            ret
        }
        // Not uploaded yet: the queue entry is deleted and the refund receipt is booked in one
        // transaction, so neither happens without the other. The cause of a rollback is rethrown
        // so callers see the original error.
        if (qo != null) {
            // order was not uploaded yet: drop it locally and book the refund locally
            try {
                val r = store.runInTransaction<Receipt> {
                    store.delete(qo)
                    val r = createRefundReceipt(receipt)
                    predictQuotaChange(r)
                    r
                }
                return r
            } catch (e: io.requery.RollbackException) {
                throw e.cause ?: e
            }
        }

        // refund upstream first, then book the refund locally
        val transaction = RemoteTransaction(ctx, api, receipt)
        try {
            // Called before any request is queued on this transaction.
            transaction.rollback()
            // A receipt made only of order payments is refunded without marking anything refunded
            // on the server; any other line type turns `mark_refunded` on.
            var special = false
            for (l in receipt.lines) {
                if (l.type != "PAY_ORDER") {
                    special = true
                    break
                }
            }

            val paymentData = JSONObject()
            paymentData.put("receipt_id", receipt.id)
            paymentData.put("pos_id", conf.devicePosId)
            paymentData.put("payment_type", receipt.payment_type)
            paymentData.put("payment_data", receipt.payment_data)
            paymentData.put("payment_date", getDf().format(Date()))

            val refundJson = JSONObject()
            refundJson.put("state", "created")
            refundJson.put("source", "admin")
            refundJson.put("info", paymentData)
            refundJson.put("amount", totalForReceipt(receipt).toString())
            refundJson.put("payment", JSONObject.NULL)
            refundJson.put("execution_date", getDf().format(Date()))
            refundJson.put("provider", "boxoffice")
            refundJson.put("mark_refunded", special)
            refundJson.put("mark_pending", true)

            val queueRefund = transaction.queue(
                "refund",
                api.eventResourceUrl("orders") + receipt.order_code + "/refunds/",
                refundJson.toString()
            )
            // Every gift card redemption is reversed with a transaction for the negated line price
            // at two decimals, so a -20.00 redemption credits "20.00" back to the card.
            for (l in receipt.lines) {
                if (l.type == "GIFTCARD_REDEMPTION") {
                    val gcra = JSONObject()
                    gcra.put("value", l.price.multiply(BigDecimal("-1")).setScale(2).toPlainString())
                    gcra.put("text", "${conf.devicePosId}/${current.receipt.id}")
                    transaction.queue(
                        "giftcard_redemption",
                        api.organizerResourceUrl("giftcards/${l.cart_position_id}/transact") + "?testmode=false&include_accepted=true",
                        gcra.toString()
                    )
                }
            }
            val remote_refundid = try {
                val refundResponse = transaction.processQueue()
                // The response map is keyed by the handle `queue` returned, and the refund's
                // server id is needed for the "done" call below.
                JSONObject(refundResponse[queueRefund] as String).getLong("local_id")
            } catch (e: ApiException) {
                throw ReceiptException(e.message!!)
            }

            // Processed response from server, now update local data
            var ret: Receipt
            // If the local booking fails, the remote transaction is rolled back before the error
            // goes up.
            try {
                ret = createRefundReceipt(receipt)
                store.update(ret)
            } catch (e: Exception) {
                transaction.rollback()
                throw e
            }

            transaction.queue(
                "refund_done",
                api.eventResourceUrl("orders") + receipt.order_code + "/refunds/" + remote_refundid + "/done/",
                "{}"
            )
            // When marking done fails, the refund receipt is mirrored once more, so the local
            // refund cancels out, and the API error is thrown.
            try {
                transaction.processQueue()
            } catch (e: ApiException) {
                ret = createRefundReceipt(ret)
                store.update(ret)
                throw ReceiptException(e.message!!)
            }

            // Commit comes only after both server steps and the local booking have succeeded; the
            // order is then refreshed and quotas are adjusted.
            transaction.commit()
            refreshOrder(receipt.order_code!!)
            predictQuotaChange(ret)

            return ret
        } finally {
            transaction.close()
        }
    }

    /**
     * Gives back the server reservation of a canceled line. Only non-gift-card lines with a cart
     * position qualify, the line is reloaded first, and the local reservation fields are cleared
     * only on a status below 300.
     */
    fun releaseQuota(line: ReceiptLine) {
        store.refresh(line)
        if (line.cart_position_id != null && line.isCanceled && !line.type.startsWith("GIFTCARD_")) {
            // Expire platform reservation
            try {
                val resp =
                    api.deleteResource(api.eventResourceUrl("cartpositions/" + line.cart_position_id))
                if (resp.response.code() < 300) {
                    line.cart_id = null
                    line.cart_position_id = null
                    line.cart_expires = null
                    store.update(line)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Books cash put into the drawer as a single positive line on an empty current receipt, closed
     * right away; permission and enabled cash payment are required.
     */
    fun changeIn(amount: BigDecimal, text: String): Receipt {
        val current = this.current
        if (!current.isNew()) {
            throw KnownStringReceiptException(R.string.error_receipt_not_empty)
        }
        val cashier = this.cashier
        if (cashier == null || !cashier.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        if (!conf.cashPaymentEnabled) {
            throw KnownStringReceiptException(R.string.error_cash_disabled)
        }
        // Start, insert and end share one store transaction, so a failure while signing also drops
        // the line.
        return store.runInTransaction<Receipt> {
            start(current.receipt)

            val l = ReceiptLine()
            l.receipt = current.receipt
            l.type = "CHANGE_IN"
            l.positionid = 1
            l.canceled = false
            l.price = amount
            l.tax_rate = BigDecimal.ZERO
            l.tax_value = BigDecimal.ZERO
            l.sale_text = text
            store.insert(l)

            current.receipt.payment_type = "cash"
            val r = current.receipt
            end(current.receipt)
            r
        }
    }

    /**
     * Books cash taken out as a negative line; a request for 50 stores -50.00. It checks neither
     * permission nor transaction itself, so `changeOut` does both before calling it.
     */
    fun _changeOut(amount: BigDecimal, text: String): Receipt {
        val current = this.current
        if (!current.isNew()) {
            throw KnownStringReceiptException(R.string.error_receipt_not_empty)
        }
        if (!conf.cashPaymentEnabled) {
            throw KnownStringReceiptException(R.string.error_cash_disabled)
        }
        start(current.receipt)

        val l = ReceiptLine()
        l.receipt = current.receipt
        l.type = "CHANGE_OUT"
        l.positionid = 1
        l.canceled = false
        l.price = amount.multiply(BigDecimal("-1.00"))
        l.tax_rate = BigDecimal.ZERO
        l.tax_value = BigDecimal.ZERO
        l.sale_text = text
        store.insert(l)

        current.receipt.payment_type = "cash"
        val r = current.receipt
        end(current.receipt)
        return r
    }

    fun changeOut(amount: BigDecimal, text: String): Receipt {
        val cashier = this.cashier
        if (cashier == null || !cashier.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        // Permission is checked outside the transaction, so a refused cashier never starts a store
        // transaction.
        return store.runInTransaction<Receipt> { _changeOut(amount, text) }
    }

    /**
     * Sums non-canceled lines of closed cash receipts in the current closing. In training mode
     * training receipts are included; otherwise they are left out.
     */
    fun amountInDrawer(): BigDecimal {
        val or = store.select(Sum.sum(ReceiptLine.PRICE).`as`("val")).leftJoin(
            Receipt::class.java
        ).on(ReceiptLine.RECEIPT_ID.eq(Receipt.ID)).where(Receipt.PAYMENT_TYPE.eq("cash")).and(
            Receipt.OPEN.eq(false)
        ).and(
            ReceiptLine.CANCELED.eq(false)
        ).and(Receipt.CLOSING_ID.eq(currentClosing.id))
        var cashsum = if (conf.trainingMode)
            or.get().firstOrNull()?.get<BigDecimal>("val") ?: BigDecimal.ZERO
        else
            or.and(Receipt.TRAINING.eq(false)).get().firstOrNull()?.get<BigDecimal>("val") ?: BigDecimal.ZERO

        return cashsum
    }

    /**
     * Books the difference between the counted cash and the expected drawer sum as a CHANGE_DIFF
     * line; with 100.00 expected and 95.00 counted, the line is -5.00. Returns null when the
     * amounts are equal and `force` is off.
     */
    private fun _balance(amount_arg: BigDecimal, text: String, force: Boolean = false): Receipt? {
        val current = this.current
        if (!current.isNew()) {
            throw KnownStringReceiptException(R.string.error_receipt_not_empty)
        }
        // A started but empty current receipt is closed first, so the `current` read below gets a
        // fresh receipt for the difference line.
        if (current.receipt.isStarted()) {
            end(current.receipt)
        }
        val closing = currentClosing
        // Unlike `amountInDrawer`, training receipts are always left out here, since balancing is
        // refused in training mode anyway.
        var or = store.select(Sum.sum(ReceiptLine.PRICE).`as`("val")).leftJoin(
            Receipt::class.java
        ).on(ReceiptLine.RECEIPT_ID.eq(Receipt.ID)).where(
            Receipt.PAYMENT_TYPE.eq("cash")
        ).and(
            Receipt.OPEN.eq(false)
        ).and(
            Receipt.TRAINING.eq(false)
        ).and(
            ReceiptLine.CANCELED.eq(false)
        ).and(
            Receipt.CLOSING_ID.eq(closing.id)
        )
        var result = or.get().firstOrNull()
        val cashsum = result?.get<BigDecimal>("val") ?: BigDecimal.ZERO
        if (cashsum == amount_arg && !force) {
            // Nothing to book if the counted amount matches, unless forced
            return null
        }
        val cur = this.current
        start(cur.receipt)
        val l = ReceiptLine()
        l.receipt = cur.receipt
        l.type = "CHANGE_DIFF"
        l.positionid = 1
        l.canceled = false
        l.price = amount_arg.subtract(cashsum)
        l.tax_rate = BigDecimal.ZERO
        l.tax_value = BigDecimal.ZERO
        l.sale_text = text
        store.insert(l)

        cur.receipt.payment_type = "cash"

        end(cur.receipt)
        return cur.receipt
    }

    /**
     * Looks up a gift card on the server by secret and accepts it only if exactly one card
     * matches, its currency equals the event currency and any expiry lies in the future. The
     * server version must be at least the threshold in `knownDalmedexVersion_2`.
     */
    fun loadGiftCard(secret: String): GiftCard {
        if (conf.knownDalmedexVersion_2 < 30070001000L) {
            throw KnownStringReceiptException(R.string.server_version, emptyArray());
        }

        // The secret is URL-encoded because it goes into the query string as is.
        val gcResp = api.fetchResource(api.organizerResourceUrl("giftcards") + "?testmode=false&include_accepted=true&secret=" + java.net.URLEncoder.encode(secret))
        if (gcResp.response.code() != 200) {
            throw ReceiptException(flatJsonError(gcResp.data!!))
        }
        val gcData = gcResp.data!!
        if (gcData.getLong("count") < 1) {
            throw KnownStringReceiptException(R.string.giftcard_not_found, emptyArray());
        }
        if (gcData.getLong("count") > 1) {
            throw KnownStringReceiptException(R.string.giftcard_not_unique, emptyArray());
        }
        val gcObj = gcData.getJSONArray("results").getJSONObject(0)
        if (gcObj.getString("currency") != event?.currency) {
            throw KnownStringReceiptException(R.string.giftcard_currency, emptyArray());
        }
        // An absent or null expiry means the card never expires; an expiry string is parsed as an
        // ISO date-time.
        if (gcObj.has("expires") && !gcObj.isNull("expires") && org.joda.time.format.ISODateTimeFormat.dateTimeParser().parseDateTime(gcObj.getString("expires")).toDate().before(Date())) {
            throw KnownStringReceiptException(R.string.giftcard_expired, emptyArray());
        }
        return GiftCard(gcObj.getLong("id"), BigDecimal(gcObj.getString("value")), secret)
    }

    /**
     * Runs `_balance` in a store transaction after the permission and training checks; a rollback
     * is unwrapped so callers get the original exception.
     */
    fun balance(amount: BigDecimal, text: String, force: Boolean): Receipt? {
        val cashier = this.cashier
        if (cashier == null || !cashier.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        if (conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked)
        }

        try {
            return store.runInTransaction<Receipt?> { _balance(amount, text, force) }
        } catch (e: io.requery.RollbackException) {
            throw e.cause!!
        }
    }

    fun close(amount: BigDecimal, empty_cash: Boolean, difftext: String, outtext: String, inittext: String): Closing {
        /*
          This runs close with an empty cash or with bringing $amount to a next days
          closing.
         */
        val cashier = this.cashier
        // Closing needs the cash session permission and is refused in training mode, like
        // balancing.
        if (cashier == null || !cashier.hasPermission("can_manage_cash_close_sessions")) {
            throw ReceiptException("Permission denied.")
        }
        if (conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked)
        }

        try {
            // All closing work runs in a single store transaction, and its rollback is unwrapped
            // so callers get the original exception.
            return store.runInTransaction(CloseCallable(this, amount, difftext, empty_cash, outtext, inittext))
        } catch (e: io.requery.RollbackException) {
            throw e.cause!!
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun confirmLines(lines_: List<ReceiptLine>) {
        /*
          Reserves the sold items on the server by creating cart positions for all
          lines that do not have a cart id yet. Lines that could not be reserved are
          canceled and get the server's error message.
         */

        val cal = Calendar.getInstance()
        // Reservations expire one day from now, and the same instant is stored as `cart_expires`
        // on each line that succeeds.
        cal.setTime(Date())
        cal.add(Calendar.DATE, 1)

        // Every position is put into the current receipt's cart; the price is sent with a dot and
        // two decimals whatever the device locale, and the subevent comes from the configuration,
        // not from the line.
        val lineToJson = fun(line: ReceiptLine): JSONObject {
            val json = JSONObject()
            if (current.receipt.chosen_cart_id.isNullOrBlank()) {
                // This case should be impossible, as long as `start()` was called, but you never know...
                chooseCartId(current.receipt)
                store.update(current.receipt)
            }
            json.put("cart_id", current.receipt.chosen_cart_id)
            json.put("item", line.item_id)
            json.put("variation", if (line.variation_id != null) line.variation_id else JSONObject.NULL)
            json.put("price", String.format(Locale.US, "%.2f", line.price))
            json.put("attendee_name", JSONObject.NULL)
            json.put("attendee_email", JSONObject.NULL)
            json.put("addon_to", JSONObject.NULL)
            json.put("subevent", conf.subeventId)
            json.put("answers", JSONArray())
            json.put("expires", getDf().format(cal.time))
            json.put("sales_channel", "pretixpos")
            // A seat is sent only when the line has one, and the literal text "null" counts as no
            // seat.
            if (line.seat_guid != null && line.seat_guid != "null") {
                json.put("seat", line.seat_guid)
            }
            return json
        }

        // Lines that already have a cart id are skipped, so calling this again only reserves lines
        // that are still missing.
        val lines = lines_.filter{ it.cart_id == null }

        // Servers below the version threshold get one request per line, so one failure only
        // cancels its own line.
        if (conf.knownDalmedexVersion_2 < 40020001001L) {
            for (line in lines) {
                try {
                    val resp =
                        api.postResource(api.eventResourceUrl("cartpositions"), lineToJson(line))
                    // Only 201 counts as success; any other status cancels the line and stores the
                    // server's flattened error on it.
                    if (resp.response.code() == 201) {
                        val resobj = resp.data!!
                        line.cart_id = resobj.getString("cart_id")
                        line.cart_position_id = resobj.getLong("id")
                        line.cart_expires = cal.time
                        if (!resobj.isNull("seat")) {
                            line.seat_name = resobj.getJSONObject("seat").getString("name")
                        }
                        store.update(line)
                    } else {
                        line.remote_error = flatJsonError(resp.data!!)
                        line.canceled = true
                        store.update(line)
                    }
                } catch (e: ApiException) {
                    line.remote_error = e.message!!
                    line.canceled = true
                    store.update(line)
                } catch (e: Exception) {
                    Sentry.captureException(e)
                    line.remote_error = "Internal Error"
                    line.canceled = true
                    store.update(line)
                    e.printStackTrace()
                }
            }
        } else {
            // server has support for bulk reservation
            val arr = JSONArray()
            for (line in lines) {
                arr.put(lineToJson(line))
            }
            try {
                val resp =
                    api.postResource(api.eventResourceUrl("cartpositions") + "bulk_create/", arr)
                if (resp.response.code() == 200) {
                    var i = -1
                    for (line in lines) {
                        i += 1
                        val resobjs = resp.data!!.getJSONArray("results")
                        val resobj = resobjs.getJSONObject(i)
                        // Each result says on its own whether that position was created; failures
                        // cancel only their own line and keep its error text.
                        if (resobj.getBoolean("success")) {
                            line.cart_id = resobj.getJSONObject("data").getString("cart_id")
                            line.cart_position_id = resobj.getJSONObject("data").getLong("id")
                            line.cart_expires = cal.time
                            if (!resobj.getJSONObject("data").isNull("seat")) {
                                line.seat_name =
                                    resobj.getJSONObject("data").getJSONObject("seat")
                                        .getString("name")
                            }
                            store.update(line)
                        } else {
                            val errors = resobj.getJSONObject("errors")
                            line.remote_error = flatJsonError(errors)
                            line.canceled = true
                            store.update(line)
                        }
                    }
                } else {
                    // A non-200 reply to the bulk request cancels every line in it with the same
                    // error.
                    for (line in lines) {
                        line.remote_error = flatJsonError(resp.data!!)
                        line.canceled = true
                        store.update(line)
                    }
                }
            } catch (e: ApiException) {
                for (line in lines) {
                    line.remote_error = e.message!!
                    line.canceled = true
                    store.update(line)
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                for (line in lines) {
                    line.remote_error = "Internal Error"
                    line.canceled = true
                    store.update(line)
                }
            }
        }
    }
}
