/*
 * Manages one open receipt held in a requery entity store. It adds product, seat, gift card
 * top-up, order payment and gift card redemption lines, edits and cancels them, and confirms or
 * cancels the whole receipt against the server. Each add method numbers its new line one past the
 * highest position on the receipt, and adding to a receipt with no lines at all first calls the
 * parent ReceiptManager's start. confirm runs local checks and uploads file answers, then
 * classifies the active lines into one receipt type and queues the matching requests on a
 * RemoteTransaction. It closes the receipt locally before committing remotely. cancelReceipt rolls
 * the remote side back before flagging every line canceled, and periodic times out sale lines that
 * never received a cart id.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.NonceGenerator
import eu.dalmedex.libpretixsync.db.Order
import eu.dalmedex.libpretixsync.db.Question
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.QuestionOption
import eu.dalmedex.libpretixsync.db.QueuedOrder
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.libpretixsync.db.ReceiptPayment
import eu.dalmedex.libpretixsync.db.TaxRule
import eu.dalmedex.libpretixsync.sync.OrderSyncAdapter
import eu.dalmedex.libpretixsync.utils.I18nString
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.validateCurrentReceipt
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.requery.BlockingEntityStore
import io.requery.Persistable
import io.requery.RollbackException
import io.requery.query.function.Sum

import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps a single Receipt row (current), and every query filters on its id. The store carries all
 * reads and writes. The parent supplies the active event and subevent, the cashier, the drawer
 * amount, quota handling and the start and end of a receipt.
 */
class CurrentReceiptManager(
        private val store: BlockingEntityStore<Persistable>,
        private val current: Receipt,
        private val api: DalmedexApi,
        private val conf: AppConfig,
        private val parent: ReceiptManager
) {
    /**
     * A variation id above zero must resolve through item.getVariation, or a ReceiptException is
     * raised. Zero or a negative id means no variation. The line is built by addLine with no free
     * price, so the catalogue or subevent price applies.
     */
    @Throws(ReceiptException::class)
    fun addSeat(seat_guid: String, item: Item, variation: Long, answers: List<Answer>? = null): ReceiptLine {
        if (variation > 0) {
            val vartmp = item.getVariation(variation)
                    ?: throw ReceiptException("Unknown variation.")
            return addLine(item, vartmp, null, seat_guid, answers)
        } else {
            return addLine(item, null, null, seat_guid, answers)
        }
    }

    @Throws(ReceiptException::class)
    fun addGiftcardTopup(card: ReceiptManager.GiftCard, value: BigDecimal, text: String): ReceiptLine {
        if (conf.knownDalmedexVersion < 30070001000L) {
            throw KnownStringReceiptException(R.string.server_version)
        }

        if (conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked)
        }

        if (!isNew) throw KnownStringReceiptException(R.string.error_receipt_not_empty)
        // start is reached only for a receipt with no line rows, so it runs once, before the first
        // line is inserted.
        parent.start(receipt)

        val line = ReceiptLine()
        line.type = "GIFTCARD_SALE"
        line.item_id = 0
        line.price = value
        line.sale_text = text
        // Top-ups carry no tax, so rate, rule and tax value are zeroed explicitly.
        line.tax_rate = BigDecimal.ZERO
        line.tax_rule = null
        line.tax_value = BigDecimal.ZERO
        line.created = Date()
        line.receipt = current
        line.cart_position_id = card.id
        line.cart_id = card.secret

        // The position is max(positionid) + 1 within this receipt. The aggregate yields null when
        // there are no rows, so the first line gets 1. Example: positions 1, 2 and 4 give 5.
        // confirm later closes the gaps.
        var lastpos: Long? = null
        for (tuple in store.select(ReceiptLine.POSITIONID.max().`as`("max")).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get()) {
            lastpos = tuple.get("max") as Long?
        }
        line.positionid = (lastpos ?: 0) + 1

        store.insert(line)
        // The receipt row is saved together with the new line.
        store.update(receipt)

        return line
    }

    /**
     * Creates a single line paying the order's outstanding amount (pendingTotal). A test-mode
     * order can only be paid in training mode, and a live order only outside it. These checks run
     * before the emptiness check, so a mode mismatch is reported first.
     */
    @Throws(ReceiptException::class)
    fun addPayOrder(order: Order, text: String): ReceiptLine {
        if (conf.knownDalmedexVersion < 30060001000L) {
            throw KnownStringReceiptException(R.string.server_version)
        }

        if (order.isTestmode && !conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_only)
        } else if (!order.isTestmode && conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked)
        }

        if (!isNew) throw KnownStringReceiptException(R.string.error_receipt_not_empty)
        parent.start(receipt)

        val line = ReceiptLine()
        line.type = "PAY_ORDER"
        line.item_id = 0
        line.price = order.pendingTotal
        // Example: text "Payment", event slug "conf" and code "ABC12" give "Payment (CONF-ABC12)".
        line.sale_text = text + " (" + order.event_slug.toUpperCase() + "-" + order.code + ")"
        line.tax_rate = BigDecimal.ZERO
        line.tax_rule = null
        line.tax_value = BigDecimal.ZERO
        line.created = Date()
        line.receipt = current

        // Copying the order email lets suggestEmailAddress offer it for this receipt.
        line.attendee_email = order.email

        // confirm needs this order code to build the payments URL and to refresh the order
        // afterwards.
        receipt.order_code = order.code

        var lastpos: Long? = null
        for (tuple in store.select(ReceiptLine.POSITIONID.max().`as`("max")).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get()) {
            lastpos = tuple.get("max") as Long?
        }
        line.positionid = (lastpos ?: 0) + 1

        store.insert(line)
        store.update(receipt)

        return line
    }

    /**
     * Builds a product or gift card sale line from an item and an optional variation. It resolves
     * the price and subevent data, marks unlimited stock, applies the tax rule, stores the answers
     * and assigns the next position.
     */
    @Throws(ReceiptException::class)
    fun addLine(item: Item, variation: ItemVariation? = null, free_price: BigDecimal? = null, seat_guid: String? = null,
                answers: List<Answer>? = null): ReceiptLine {
        if (isNew) {
            parent.start(receipt)
        } else if (parent.event?.slug != receipt.event_slug) {
            throw ReceiptException("Event has been switched during a receipt!")
        }

        var price: BigDecimal
        val line = ReceiptLine()
        if (item.isGiftcard) {
            line.type = "GIFTCARD_SALE"
        } else {
            line.type = "PRODUCT_SALE"
        }
        line.item_id = item.server_id
        // With a subevent configured, parent.subEvent must be present or the !! throws. The line
        // then takes the subevent's text and dates; otherwise it takes the event's dates.
        if (conf.subeventId != null) {
            line.subevent_id = conf.subeventId
            line.subevent_text = subeventText(parent.ctx, parent.event!!, parent.subEvent!!)
            line.event_date_from = parent.subEvent!!.json.optString("date_from")
            line.event_date_to = parent.subEvent!!.json.optString("date_to")
        } else {
            line.event_date_from = parent.event!!.json.optString("date_from")
            line.event_date_to = parent.event!!.json.optString("date_to")
        }
        var price_tmp: BigDecimal?
        if (variation == null) {
            line.sale_text = item.name
            price_tmp = item.defaultPrice
            // The subevent may override the price. The item default is passed in as the fallback.
            if (conf.subeventId != null) {
                price_tmp = parent.subEvent!!.getPriceForItem(item.server_id, price_tmp)
            }
        } else {
            line.variation_id = variation.server_id
            // Example: item "Ticket" with variation "Student" gives "Ticket – Student".
            line.sale_text = String.format("%s – %s", item.name, I18nString.toString(variation.value))
            price_tmp = variation.price
            if (conf.subeventId != null) {
                price_tmp = parent.subEvent!!.getPriceForVariation(variation.server_id, price_tmp)
            }
        }
        // If neither a default nor an override price exists, this throws before anything is
        // stored.
        price = price_tmp!!

        if (seat_guid != null) {
            line.seat_guid = seat_guid
        }

        if (free_price != null) {
            // A free price replaces the catalogue price before tax is applied.
            price = free_price
        }

        // The line counts as unlimited only when every quota that applies to it is unlimited.
        // Without a variation all quotas apply; with one, only those covering it. No applicable
        // quota also counts as unlimited. Seated lines never get the marker. Other lines keep a
        // null cart_id, and periodic cancels them after five minutes if it stays null.
        var unlimited = true
        for (quota in item.quotas) {
            if (variation != null && !quota.appliesToVariation(variation)) {
                continue
            }
            unlimited = unlimited and quota.isUnlimited
        }
        if (unlimited && seat_guid == null) {
            line.cart_id = "*unlimited*"
        }

        line.tax_rate = BigDecimal.ZERO
        line.tax_rule = null
        line.tax_value = BigDecimal.ZERO
        line.price = price
        // A tax rule id of null or 0 means untaxed. Otherwise the rule must exist locally. It sets
        // the rate, marks the price as net when the rule excludes tax, and derives the tax value
        // and the final price from the entered price.
        if (item.taxRuleId != null && item.taxRuleId != 0L) {
            val rule = store.select(TaxRule::class.java).where(TaxRule.SERVER_ID.eq(item.taxRuleId)).get().firstOrNull()
            if (rule != null) {
                line.tax_rule = rule.server_id
                line.tax_rate = rule.rate
                line.price_calculated_from_net = !rule.includesTax()
                line.tax_value = rule.calculateTax(price)
                line.price = rule.calculatePrice(price)
            } else {
                throw ReceiptException("Product is configured to use tax rule %d but this tax rule is not found locally.".format(item.taxRuleId))
            }
        } else {
            line.price = price
        }

        line.created = Date()
        line.receipt = current

        // Answers to real questions are serialised as objects holding question, answer and
        // options. FakeQuestion answers are written straight onto line fields through their setter
        // and never enter the JSON. Null or blank answers are skipped.
        val allAnswers = JSONArray()
        if (answers != null) {
            for (answer in answers) {
                val answervalue = answer.value ?: continue
                if (answervalue.isNullOrBlank()) continue

                if (answer.question is Question){
                    val optarr = JSONArray()
                    if (answer.options != null) {
                        for (opt in answer.options!!) {
                            optarr.put(opt.server_id)
                        }
                    }
                    val obj = JSONObject()
                    obj.put("question", (answer.question as Question).server_id)
                    obj.put("answer", answer.value!!)
                    obj.put("options", optarr)
                    allAnswers.put(obj)
                } else if (answer.question is FakeQuestion) {
                    (answer.question as FakeQuestion).setter(line, answer.value!!)
                }
            }
        }
        // Always a JSON array string, "[]" when nothing was kept. confirmApiBodyNewOrder and
        // uploadFiles parse it back.
        line.answers = allAnswers.toString()

        // The position is computed as in addGiftcardTopup.
        var lastpos: Long? = null
        for (tuple in store.select(ReceiptLine.POSITIONID.max().`as`("max")).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get()) {
            lastpos = tuple.get("max") as Long?
        }
        line.positionid = (lastpos ?: 0) + 1

        store.insert(line)

        return line
    }

    /**
     * Adds a negative line paying part or all of the current total with a gift card. It needs a
     * cashier holding the can_accept_gift_cards permission.
     */
    @Throws(ReceiptException::class)
    fun redeemGiftCard(gc: ReceiptManager.GiftCard, text: String) {
        if (conf.knownDalmedexVersion < 30070001000L) {
            throw KnownStringReceiptException(R.string.server_version)
        }

        if (conf.trainingMode) {
            throw KnownStringReceiptException(R.string.training_blocked)
        }

        parent.cashier.let {
            if (it == null || !it.hasPermission("can_accept_gift_cards")) {
                throw ReceiptException("Permission denied.")
            }
        }

        // Cancel previous redemptions of this gift card
        for (line in store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.TYPE.eq("GIFTCARD_REDEMPTION")).and(ReceiptLine.CART_ID.eq(gc.secret)).get().toList()) {
            // Canceling first removes earlier redemptions of this card from total(), so redeeming
            // the same card again recomputes the amount instead of stacking a second deduction.
            cancelLine(line)
        }

        // This check runs after the cancel step, so an empty card still clears its earlier
        // redemption lines.
        if (gc.value <= BigDecimal.ZERO) {
            throw KnownStringReceiptException(R.string.giftcard_empty)
        }

        // The redeemed amount is the smaller of the card value and the remaining total. Example: a
        // total of 30.00 with a 50.00 card redeems 30.00, while a 12.50 card redeems 12.50 and
        // leaves 17.50 due.
        var redeem = total()
        if (gc.value < redeem) {
            redeem = gc.value
        }

        // A total already at or below zero, for example one fully covered by another card, cannot
        // take a redemption.
        if (redeem <= BigDecimal.ZERO) {
            throw KnownStringReceiptException(R.string.giftcard_receipt_zero)
        }

        val line = ReceiptLine()
        line.type = "GIFTCARD_REDEMPTION"
        line.sale_text = text
        // cart_id holds the secret for the cancel lookup above. cart_position_id holds the card id
        // used in confirm's transact URL.
        line.cart_id = gc.secret
        line.item_id = 0
        line.cart_position_id = gc.id
        line.tax_rate = BigDecimal.ZERO
        line.tax_rule = null
        line.tax_value = BigDecimal.ZERO
        line.price = redeem.negate()

        line.created = Date()
        line.receipt = current

        var lastpos: Long? = null
        for (tuple in store.select(ReceiptLine.POSITIONID.max().`as`("max")).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get()) {
            lastpos = tuple.get("max") as Long?
        }
        line.positionid = (lastpos ?: 0) + 1

        store.insert(line)
    }

    /**
     * Rebuilds a line's answers from scratch, so any answer missing from the list is dropped.
     * FakeQuestion answers go to line fields via their setter. Price, tax and position stay
     * untouched.
     */
    fun editLine(line: ReceiptLine, answers: List<Answer>?) {
        val allAnswers = JSONArray()
        if (answers != null) {
            for (answer in answers) {
                val answervalue = answer.value ?: continue
                if (answervalue.isNullOrBlank()) continue

                if (answer.question is Question){
                    val optarr = JSONArray()
                    if (answer.options != null) {
                        for (opt in answer.options!!) {
                            optarr.put(opt.server_id)
                        }
                    }
                    val obj = JSONObject()
                    obj.put("question", (answer.question as Question).server_id)
                    obj.put("answer", answer.value!!)
                    obj.put("options", optarr)
                    allAnswers.put(obj)
                } else if (answer.question is FakeQuestion) {
                    (answer.question as FakeQuestion).setter(line, answer.value!!)
                }
            }
        }
        line.answers = allAnswers.toString()
        store.update(line)
    }

    /**
     * A soft cancel: the row remains, but every query filtering on CANCELED = false ignores it.
     * isNew and position numbering still count it.
     */
    fun cancelLine(line: ReceiptLine) {
        line.isCanceled = true
        store.update(line)
    }

    /**
     * Refuses a receipt without any line rows or one that is no longer open. The remote
     * transaction is rolled back and then closed, even when the rollback throws, before anything
     * changes locally.
     */
    fun cancelReceipt(): Receipt {
        if (isNew) throw KnownStringReceiptException(R.string.error_receipt_empty)
        if (!receipt.isOpen) throw ReceiptException("Invalid state")

        val tx = RemoteTransaction(parent.ctx, api, receipt)
        try {
            tx.rollback()
        } finally {
            tx.close()
        }

        // The lines collection is taken before the transaction and handed to the asynchronous
        // quota release below.
        val lines = receipt.lines

        try {
            // In one local transaction, every still-active line is flagged as canceled because of
            // the receipt, and the receipt is ended as canceled. A failure undoes both.
            val r = store.runInTransaction(Callable<Receipt> {
                store.update(ReceiptLine::class.java)
                        .set(ReceiptLine.CANCELED, true)
                        .set(ReceiptLine.CANCELED_BECAUSE_OF_RECEIPT, true)
                        .where(ReceiptLine.RECEIPT_ID.eq(receipt.id))
                        .and(ReceiptLine.CANCELED.eq(false)).get().value()

                parent.end(receipt, true)
                receipt
            })
            // The quota release runs in the background after the transaction, so the caller does
            // not wait for it.
            doAsyncSentry {
                for (line in lines) {
                    parent.releaseQuota(line)
                }
            }
            return r
        } catch (e: RollbackException) {
            // requery wraps failures inside the transaction in a RollbackException, and the
            // underlying cause is rethrown.
            throw e.cause!!
        }
    }

    val receipt: Receipt
        get() = current

    /**
     * True only when the receipt has no line rows at all, canceled ones included. A receipt whose
     * lines were all canceled is therefore not new: addLine will not call start for it again, and
     * top-ups or order payments are refused.
     */
    val isNew: Boolean
        get() {
            val scalar = store.count(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get()
            val value = scalar.value() as Int?
            return value != null && value == 0
        }

    @Suppress("SENSELESS_COMPARISON")
    val isEmpty: Boolean
        get() {
            val scalar = store.count(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get()  // For some reason without a cast, this will be non-null
            val value = scalar.value() as Int?
            return value != null && value == 0
        }

    /**
     * Sums the prices of the non-canceled lines, negative redemptions included. The SQL sum is
     * null when no row matches, which falls back to 0.00. Example: 20.00 + 15.00 − 10.00 gives
     * 25.00.
     */
    fun total(): BigDecimal {
        for (tuple in store.select(Sum.sum(ReceiptLine.PRICE).`as`("sum")).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get()) {
            return tuple.get("sum") as BigDecimal? ?: BigDecimal("0.00")
        }
        return BigDecimal("0.00")
    }

    /**
     * Returns the single confirmed stored payment, or null when there is none. More than one such
     * payment, or one whose amount differs from the total by compareTo (where 25.0 equals 25.00),
     * raises an error.
     */
    fun reusablePayment(): ReceiptPayment? {
        val payments = store.select(ReceiptPayment::class.java).where(ReceiptPayment.RECEIPT_ID.eq(receipt.id)).and(ReceiptPayment.STATUS.eq("confirmed")).get().toList()
        if (payments.size > 1) throw KnownStringReceiptException(R.string.error_receipt_multiple_payment)
        if (payments.size == 0) return null
        if (payments[0].amount!!.compareTo(total()) != 0) {
            throw KnownStringReceiptException(R.string.error_receipt_mismatch_payment)
        }
        return payments[0]
    }

    /**
     * Returns the first non-blank attendee email among the active lines, in query order, or null.
     */
    fun suggestEmailAddress(): String? {
        val lines = store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get().toList()
        for (line in lines) {
            if (!line.attendee_email.isNullOrBlank()) return line.attendee_email
        }
        return null
    }

    @Throws(ReceiptException::class)
    fun checkIfPaymentPossible(allowEmpty: Boolean = false) {
        val lines = store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get().toList()
        if (!allowEmpty && lines.size == 0) throw KnownStringReceiptException(R.string.error_receipt_empty)
        reusablePayment()
        for (line in lines) {
            if (line.type != "PAY_ORDER" && (line.cart_id == null || line.cart_id!!.length < 1)) {
                throw KnownStringReceiptException(R.string.error_receipt_incomplete)
            }
        }
    }

    /**
     * Offline here means confirm stores a QueuedOrder instead of creating the order through the
     * API during confirm.
     */
    private fun canBePaidOffline(ticketPrintRequested: Boolean): Boolean {
        // If this receipt contains any line which is not unlimited or not a product,
        // the order cannot be paid offline.

        // Any need to print tickets will also force an online order.
        if (ticketPrintRequested && (parent.hasTicketsToPrint(receipt) || parent.hasBadgesToPrint(receipt))) return false

        // Any limited line or gift card line forces the online path. A receipt with no active
        // lines yields true.
        for (line in store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get().toList()) {
            if (line.cart_id != "*unlimited*") return false
            if (line.type.startsWith("GIFTCARD_")) return false
        }
        return true
    }

    /**
     * The classification confirm computes over the active lines. It stays EMPTY until the first
     * line, takes that line's type, and turns MIXED as soon as two types differ.
     */
    enum class ReceiptType {
        EMPTY,
        NEW_ORDER,
        GIFTCARD_TOPUP,
        PAY_ORDER,
        MIXED
    }

    @Throws(JSONException::class)
    private fun confirmApiBodyPayOrder(lines: List<ReceiptLine>, paymentType: String, paymentData: JSONObject?): JSONObject {
        val data = JSONObject()
        data.put("receipt_id", receipt.id)
        data.put("pos_id", conf.devicePosId)
        data.put("payment_type", paymentType)
        data.put("payment_data", paymentData)
        data.put("payment_date", df.format(Date()))

        val json = JSONObject()
        json.put("provider", "boxoffice")
        json.put("info", data)
        json.put("state", "confirmed")
        json.put("amount", lines[0].price)
        return json
    }

    @Throws(JSONException::class, ReceiptException::class)
    private fun confirmApiBodyNewOrder(lines: List<ReceiptLine>, paymentType: String, paymentData: JSONObject?): JSONObject {
        val data = JSONObject()
        data.put("receipt_id", receipt.id)
        data.put("pos_id", conf.devicePosId)
        data.put("payment_type", paymentType)
        data.put("payment_data", paymentData)
        data.put("payment_date", df.format(Date()))

        val json = JSONObject()
        json.put("status", "p")
        json.put("email", null)
        json.put("payment_provider", "boxoffice")
        json.put("sales_channel", "pretixpos")
        json.put("payment_info", data)
        json.put("fees", JSONArray())
        json.put("payment_date", df.format(Date()))
        if (conf.trainingMode) {
            json.put("testmode", true)
        }

        val consume_carts = HashSet<String?>()
        val positions = JSONArray()
        for (line in lines) {
            if (line.type == "GIFTCARD_REDEMPTION") {
                continue
            } else if (line.type != "PRODUCT_SALE" && line.type != "GIFTCARD_SALE") {
                throw ReceiptException("Unknown type: " + line.type)
            }

            val jline = JSONObject()
            jline.put("item", line.item_id)
            jline.put("variation", if (line.variation_id != null) line.variation_id else JSONObject.NULL)
            // Locale.US keeps a dot as the decimal separator, so 12.5 becomes "12.50" on every
            // device locale.
            jline.put("price", String.format(Locale.US, "%.2f", line.price))
            jline.put("attendee_name", line.attendee_name ?: JSONObject.NULL)
            jline.put("attendee_email", line.attendee_email ?: JSONObject.NULL)
            jline.put("company", line.attendee_company ?: JSONObject.NULL)
            jline.put("street", line.attendee_street ?: JSONObject.NULL)
            jline.put("zipcode", line.attendee_zipcode ?: JSONObject.NULL)
            jline.put("city", line.attendee_city ?: JSONObject.NULL)
            jline.put("country", line.attendee_country ?: JSONObject.NULL)
            jline.put("addon_to", JSONObject.NULL)
            jline.put("seat", line.seat_guid ?: JSONObject.NULL)
            jline.put("subevent", line.subevent_id ?: JSONObject.NULL)

            val answervalue = line.answers
            if (answervalue.isNullOrBlank()) {
                jline.put("answers", JSONArray())
            } else {
                jline.put("answers", JSONArray(line.answers))
            }

            positions.put(jline)
            // Real cart ids are collected into consume_carts, with duplicates removed by the set.
            // The unlimited marker is left out.
            if (line.cart_id != "*unlimited*") {
                consume_carts.add(line.cart_id)
            }
        }

        json.put("positions", positions)
        json.put("consume_carts", JSONArray(consume_carts))

        return json
    }


    @Throws(JSONException::class)
    fun storePayment(paymentType: String, amount: BigDecimal, paymentData: JSONObject?): ReceiptPayment? {
        if (paymentType == "cash") {
            return null
        }

        val payment = ReceiptPayment()
        payment.amount = amount
        payment.payment_type = paymentType
        payment.receipt = receipt
        payment.status = "confirmed"
        payment.detailsJson = if (paymentData != null) paymentData.toString() else null
        store.insert(payment)
        return payment
    }

    @Throws(ReceiptException::class)
    private fun validateMinMaxProduct() {
        val lines = store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get().toList()
        val itemids = ArrayList<Long?>()

        for (line in lines) {
            if (line.item_id > 0 && line.type == "PRODUCT_SALE") {
                if (!line.isCanceled) {
                    itemids.add(line.item_id)
                }
            }
        }
        if (itemids.isEmpty()) {
            return
        }

        val items = store.select(Item::class.java).where(Item.SERVER_ID.`in`(itemids)).and(Item.EVENT_SLUG.eq(receipt.event_slug)).get().toList()

        for (item in items) {
            if (item.maxPerOrder == null && item.minPerOrder == null) {
                continue
            }

            var count = 0
            for (line in lines) {
                if (line.item_id == item.server_id && line.type == "PRODUCT_SALE") {
                    if (!line.isCanceled) {
                        count++
                    }
                }
            }

            if (item.maxPerOrder != null && count > item.maxPerOrder!!) {
                throw KnownStringReceiptException(R.string.error_max_per_order, item.name, item.maxPerOrder)
            }

            if (item.minPerOrder != null && count < item.minPerOrder!!) {
                throw KnownStringReceiptException(R.string.error_min_per_order, item.name, item.minPerOrder)
            }
        }
    }

    /**
     * A question with no server Question behind it. It has no options, its identifier is its text,
     * and its answer is applied through setter onto ReceiptLine fields instead of the answers
     * JSON. getter and orderPatchSetter are not used in this class.
     */
    class FakeQuestion(
        val type_: QuestionType,
        val question_: String,
        val required: Boolean,
        val setter: (ReceiptLine, String) -> Unit,
        val getter: (ReceiptLine) -> String,
        val orderPatchSetter: (JSONObject, String) -> Unit,
        val default_: String? = null
    ) : QuestionLike() {
        override fun getQuestion(): String? {
            return question_
        }

        override fun getType(): QuestionType {
            return type_
        }

        override fun getOptions(): List<QuestionOption> {
            return emptyList()
        }

        override fun requiresAnswer(): Boolean {
            return required
        }

        override fun getIdentifier(): String {
            return question_
        }

        override fun getDefault(): String? {
            return default_
        }
    }

    private fun uploadFiles(lines: List<ReceiptLine>) {
        for (line in lines) {
            val answervalue = line.answers
            if (answervalue.isNullOrBlank()) {
                continue
            }

            val answerjson = JSONArray(answervalue)

            var dirty = false
            for (i in 0 until answerjson.length()) {
                val json = answerjson.getJSONObject(i)
                val value: String = json.getString("answer")
                if (value.startsWith("file:///")) {
                    val f = File(value.substring(7))
                    // The media type comes from the text after the last dot, and unknown
                    // extensions become application/unknown. The uploaded name is the text after
                    // the last slash.
                    val mt = when (value.split(".").last()) {
                        "jpg", "jpeg" -> "image/jpeg".toMediaTypeOrNull()!!
                        "png" -> "image/png".toMediaTypeOrNull()!!
                        "gif" -> "image/gif".toMediaTypeOrNull()!!
                        "pdf" -> "application/pdf".toMediaTypeOrNull()!!
                        else -> "application/unknown".toMediaTypeOrNull()!!
                    }
                    json.put("answer",
                        api.uploadFile(f, mt, value.split("/").last())
                    )
                    dirty = true
                }
            }

            if (dirty) {
                line.answers = answerjson.toString()
                store.update(line)
            }
        }
    }

    /**
     * Finalises the receipt in stages, reporting a string resource id to statusFeedback at each
     * stage: local checks, file upload, remote requests, local close, remote commit, then order
     * sync. tx is closed at the end whatever happens.
     */
    @Suppress("NAME_SHADOWING")
    @Throws(ReceiptException::class)
    fun confirm(paymentType: String, paymentData: JSONObject?, ticketPrintRequested: Boolean, statusFeedback: ((Int) -> Unit)?) {
        statusFeedback?.invoke(R.string.status_checks)

        // Renumbers every line, canceled ones included, to 1..n in query order, writing only the
        // rows that differ and only their POSITIONID column. Example: positions 1, 2 and 5 become
        // 1, 2 and 3.
        var pos = 0L
        for (line in store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).get().toList()) {
            pos++
            if (line.positionid == null || pos != line.positionid) {
                line.positionid = pos
                store.update(line, ReceiptLine.POSITIONID)
            }
        }

        if (paymentType == "cash" && !conf.cashPaymentEnabled && total().compareTo(BigDecimal.ZERO) != 0) {
            // A receipt with a total sum of 0 may still be completed without cash payment.
            throw KnownStringReceiptException(R.string.error_cash_disabled)
        }

        // A negative total means money is paid out, and with cash it must not exceed the drawer.
        // Example: a total of −40.00 with 25.00 in the drawer fails.
        if (paymentType == "cash" && total() < BigDecimal.ZERO && total().multiply(BigDecimal("-1")) > parent.amountInDrawer()) {
            throw KnownStringReceiptException(R.string.error_insufficient_funds)
        }

        validateMinMaxProduct()

        // Only the first validation message is reported.
        validateCurrentReceipt(parent.ctx, store, conf, parent).let {
            if (it.isNotEmpty()) {
                throw ReceiptException(it.first().message)
            }
        }

        statusFeedback?.invoke(R.string.status_sign)
        parent.enforceStarted(receipt)

        // From here on only active lines are used, unlike the renumbering above.
        val lines = store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT_ID.eq(receipt.id)).and(ReceiptLine.CANCELED.eq(false)).get().toList()
        if (lines.size == 0) throw KnownStringReceiptException(R.string.error_receipt_empty)
        checkIfPaymentPossible()

        statusFeedback?.invoke(R.string.status_file_upload)
        uploadFiles(lines)

        val tx = RemoteTransaction(parent.ctx, api, receipt)
        try {
            statusFeedback?.invoke(R.string.status_previous)
            // Rolled back before anything is queued, at the stage reported as status_previous.
            tx.rollback()

            var receipttype = ReceiptType.EMPTY
            var has_topup = false
            var has_redeem = false

            // Each active line maps to a type. A gift card sale with no cart, the unlimited marker
            // or an "@api" suffix joins a new order; any other gift card sale is a top-up. A
            // redemption queues its card transaction at once and counts as a new order. Example:
            // PRODUCT_SALE with GIFTCARD_REDEMPTION gives NEW_ORDER, while PRODUCT_SALE with
            // PAY_ORDER gives MIXED, which is rejected below.
            for (line in lines) {
                val thistype: ReceiptType = when (line.type) {
                    "PAY_ORDER" -> {
                        ReceiptType.PAY_ORDER
                    }
                    "PRODUCT_SALE" -> {
                        ReceiptType.NEW_ORDER
                    }
                    "GIFTCARD_SALE" -> {
                        has_topup = true
                        if (line.cart_id == null || line.cart_id!!.isBlank() || line.cart_id == "*unlimited*") {
                            ReceiptType.NEW_ORDER
                        } else if (line.cart_id!!.endsWith("@api")) {
                            ReceiptType.NEW_ORDER
                        } else {
                            ReceiptType.GIFTCARD_TOPUP
                        }
                    }
                    "GIFTCARD_REDEMPTION" -> {
                        has_redeem = true
                        val data = JSONObject()
                        data.put("value", line.price)
                        data.put("text", "${conf.devicePosId}/${receipt.id}")
                        // The card id sits in the URL, and the value is the line's negative price.
                        val url = api.organizerResourceUrl("giftcards/%s/transact".format(line.cart_position_id)) + "?testmode=false&include_accepted=true"
                        val body = data.toString()
                        tx.queue("giftcard_redemption", url, body)
                        ReceiptType.NEW_ORDER  // A redemption always results in a new order
                    }
                    else -> {
                        ReceiptType.MIXED
                    }
                }
                receipttype = if (thistype == receipttype) {
                    receipttype // still the same
                } else if (receipttype == ReceiptType.EMPTY) {
                    thistype // changing from empty is okay
                } else {
                    ReceiptType.MIXED  // mixed types make no sense
                }
            }

            if (has_topup && has_redeem) {
                // Gift card sales and gift card redemptions cannot be combined in one receipt.
                throw KnownStringReceiptException(R.string.giftcard_with_giftcard)
            }
            var generatedOrderRequestSeq: Long = 0

            var quickSaleOrder: QueuedOrder? = null
            var orderSyncData: JSONObject? = null

            if (receipttype == ReceiptType.NEW_ORDER) {
                // The order code is cleared and set again from the API response when the order is
                // created online.
                receipt.order_code = null
                val order = confirmApiBodyNewOrder(lines, paymentType, paymentData)

                if (!canBePaidOffline(ticketPrintRequested)) {
                    // Order needs to be created through API
                    val url = api.eventResourceUrl("orders") + "?pdf_data=true"
                    val body = order.toString()
                    // queue returns a sequence number that picks the order response out of
                    // processQueue's result. A value of 0 means no order was created online.
                    generatedOrderRequestSeq = tx.queue("order", url, body)
                } else {
                    // Order needs to be created through offline workers
                    order.put("force", true)
                    val quickSaleOrderCreate = QueuedOrder()
                    quickSaleOrderCreate.event_slug = receipt.event_slug
                    quickSaleOrderCreate.payload = order.toString()
                    quickSaleOrderCreate.receipt = receipt
                    quickSaleOrderCreate.error = null
                    quickSaleOrderCreate.isLocked = false
                    quickSaleOrderCreate.idempotency_key = NonceGenerator.nextNonce()
                    quickSaleOrder = quickSaleOrderCreate
                }
            } else if (receipttype == ReceiptType.PAY_ORDER && !receipt.order_code.isNullOrBlank()) {
                if (total() < BigDecimal.ZERO) {
                    throw KnownStringReceiptException(R.string.error_no_negative)
                }
                if (lines.size != 1) {
                    throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.")
                }

                val data = confirmApiBodyPayOrder(lines, paymentType, paymentData)
                val url = api.eventResourceUrl("orders") + "%s/payments/".format(receipt.order_code)
                val body = data.toString()
                tx.queue("order_pay", url, body)
            } else if (receipttype == ReceiptType.GIFTCARD_TOPUP) {
                if (total() < BigDecimal.ZERO) {
                    throw KnownStringReceiptException(R.string.error_no_negative)
                }

                // Each top-up line becomes its own card transaction with a positive value.
                for (line in lines) {
                    val data = JSONObject()
                    data.put("value", line.price)
                    data.put("text", "${conf.devicePosId}/${receipt.id}")
                    val url = api.organizerResourceUrl("giftcards/%s/transact".format(line.cart_position_id)) + "?testmode=false&include_accepted=true"
                    val body = data.toString()
                    tx.queue("giftcard_redemption", url, body)
                }

            } else {
                throw ReceiptException("Unsupported mixing of receipt lines, please cancel receipt and start again.")
            }

            try {
                statusFeedback?.invoke(R.string.status_server)
                // Sends every queued request: redemptions, top-ups, the order payment or the new
                // order.
                val resp = tx.processQueue()
                if (generatedOrderRequestSeq > 0) {
                    orderSyncData = JSONObject(resp[generatedOrderRequestSeq]!!)
                    receipt.order_code = orderSyncData.getString("code")
                }
            } catch (e: FinalApiException) {
                // When the server reports per-position errors, position i is stored on lines[i] as
                // a flattened message and that line is canceled, so the failed entries stay
                // visible on the receipt.
                if (e.data != null && e.data!!.has("positions")) {
                    val positions = e.data!!.getJSONArray("positions")
                    for (i in 0 until positions.length()) {
                        val line = lines[i]
                        val err = positions.getJSONObject(i)
                        line.remote_error = flatJsonError(err)
                        line.isCanceled = true
                        store.update(line)
                    }
                    throw ReceiptException(flatJsonError(e.data!!))
                } else {
                    throw ReceiptException(e.message!!)
                }
            } catch (e: ApiException) {
                throw ReceiptException(e.message!!)
            }

            try {
                // Saving the payment fields, ending the receipt and inserting the offline order
                // commit together. If any of it fails, the remote transaction is rolled back so
                // that no remote work stays for a receipt still open locally.
                store.runInTransaction {
                    statusFeedback?.invoke(R.string.status_store)
                    receipt.payment_type = paymentType
                    receipt.payment_data = paymentData.toString()
                    parent.end(receipt, statusFeedback = statusFeedback)

                    quickSaleOrder?.let {
                        store.insert(it)
                    }
                }
            } catch (e: RollbackException) {
                tx.rollback()
                throw e.cause ?: e
            } catch (e: Exception) {
                tx.rollback()
                throw e
            }

            statusFeedback?.invoke(R.string.status_commit)
            // The remote work is committed only after the local close succeeded.
            tx.commit()

            // An order created online is written into the local database straight from the
            // response. Otherwise, any order code on the receipt is refreshed through the parent.
            val currentOrderSyncData = orderSyncData
            if (currentOrderSyncData != null) {
                store.runInTransaction {
                    OrderSyncAdapter(
                        store,
                        (parent.ctx.applicationContext as DalmedexPos).fileStorage,
                        conf.eventSlug,
                        conf.subeventId,
                        true,
                        true,
                        api,
                        conf.syncCycleId,
                        null
                    ).standaloneRefreshFromJSON(currentOrderSyncData)
                }
            } else if (!receipt.order_code.isNullOrBlank()) {
                statusFeedback?.invoke(R.string.status_refresh)
                parent.refreshOrder(receipt.order_code!!)
            }

            parent.predictQuotaChange(receipt)
        } catch (e: RollbackException) {
            tx.rollback()
            throw e.cause ?: e
        } finally {
            tx.close()
        }
    }

    /**
     * Cancels, with remote_error "Timeout", every product or gift card sale line of any open
     * receipt, not only this one, that is older than five minutes and still has neither a cart_id
     * nor a remote error. All updates run in one transaction.
     */
    fun periodic() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MINUTE, -5)

        store.runInTransaction {
            for (line in store.select(ReceiptLine::class.java).leftJoin(Receipt::class.java).on(Receipt.ID.eq(ReceiptLine.RECEIPT_ID)).where(ReceiptLine.CREATED.lt(cal.time)).and(Receipt.OPEN.eq(true)).and(ReceiptLine.TYPE.`in`(listOf("GIFTCARD_SALE", "PRODUCT_SALE"))).and(ReceiptLine.CANCELED.eq(false)).and(ReceiptLine.CART_ID.isNull()).and(ReceiptLine.REMOTE_ERROR.isNull()).get().toList()) {
                line.remote_error = "Timeout"
                line.isCanceled = true
                store.update(line)
            }
        }
    }

    /**
     * Stores the address on the receipt row at once. Passing null clears it.
     */
    fun setEmail(email: String?) {
        receipt.email_to = email
        store.update(receipt)
    }
}
