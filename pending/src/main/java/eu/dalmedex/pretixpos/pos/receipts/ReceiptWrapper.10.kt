package eu.dalmedex.pretixpos.pos.receipts

import app.cash.sqldelight.TransactionWithoutReturn
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.NonceGenerator
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.maxPerOrder
import eu.dalmedex.libpretixsync.sqldelight.minPerOrder
import eu.dalmedex.libpretixsync.sqldelight.name
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.amountInDrawer
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.LineQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.OrderQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONArray
import org.json.JSONObject

class ReceiptWrapper(
    private val db: SyncDatabase,
    private val receiptId: Long,
    private val conf: AppConfig,
    private val stringProvider: StringProvider,
    private val api: DalmedexApi,
    private val sentry: SentryInterface,
    private val closingId: Long,
    private val actionLogger: ActionLogger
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
                        // The extension is the text after the last dot and is matched
                        // case-sensitively, so "scan.PDF" or a name without a dot falls back to
                        // application/unknown.
                        val extension = answer_answer.split(".").last()
                        val mimetype = when (extension) {
                            "pdf" -> "application/pdf".toMediaTypeOrNull()
                            "png" -> "image/png".toMediaTypeOrNull()
                            "jpg" -> "image/jpeg".toMediaTypeOrNull()
                            "jpeg" -> "image/jpeg".toMediaTypeOrNull()
                            "gif" -> "image/gif".toMediaTypeOrNull()
                            else -> "application/unknown".toMediaTypeOrNull()
                        }
                        // Every media type string above parses, so the non-null assertion holds.
                        // The upload file name is the text after the last slash.
                        val url = api.uploadFile(fp, mimetype!!, answer_answer.split("/").last())
                        answer.put("answer", url)
                        this_uploaded = true
                    }
                }
                // A line's answers are rewritten only when at least one of its answers was
                // uploaded. The method returns true if any line was rewritten.
                if (this_uploaded) {
                    db.posReceiptLineQueries.updateAnswers(answ.toString(), it.id)
                    uploaded = true
                }
            }
        }
        return uploaded
    }

    fun checkForPositionTimeouts() {
        this.requireWrapperOpen()
        db.posReceiptLineQueries.writeTransaction(db, sentry) {
            // 300000 ms is five minutes. Lines selected as timed out before that moment are
            // canceled and logged one by one inside the same transaction.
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
        // Storing the line, setting payment type and order code, and ending the receipt happen in
        // one transaction.
        db.posReceiptLineQueries.writeTransaction(db, sentry, false) {
            storeNewLine(createLineFromModel(line).copy(receipt = receiptId), "createSingleLineReceipt")
            db.posReceiptQueries.updatePaymentTypeAndOrderCode(paymentType, orderCode, receiptId)
            end()
        }
        predictQuotaChange()
        return getReceipt()
    }

    /**
     * end() runs only when the receipt is started. A receipt that is not started is left
     * unchanged.
     */
    internal fun enforceNotStartedOrClosedOnSignatureProvider() {
        if (getReceipt().isStarted) {
            end()
        }
    }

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
        return !ticketPrintRequested || (!posDeps.posSessionManager.hasTicketsToPrint(getReceipt())
                && !posDeps.posSessionManager.hasBadgesToPrint(getReceipt()))
    }

    @Throws(LineQuestionsNotFilledException::class, ReceiptException::class)
    private fun requireLineQuestionsAnswered() {
        // Unanswered lines without an item id are skipped. An item missing from the local database
        // throws ReceiptException. Only items that actually have questions raise the error.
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

    @Throws(OrderQuestionsNotFilledException::class)
    private fun requireOrderQuestionsAnswered() {
        // Checked only for new orders when customer info is asked and answers are not optional.
        // Without an event slug or settings, only the email is required.
        if (getReceiptType() == ReceiptType.NEW_ORDER && conf.getQuestionsOrderCustomerInfo()
            && !conf.getQuestionsAnswersAreOptional()
        ) {
            val receipt = queryReceipt()
            if (receipt.order_email.isNullOrBlank()) {
                throw OrderQuestionsNotFilledException("error_questions_missing")
            }
            val eventSlug = conf.getEventSlug()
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

    @Throws(KnownStringReceiptException::class)
    private fun requireMinMaxProductValid() {
        // Only non-canceled PRODUCT_SALE lines with a positive item id count. A limit of 0 or null
        // means no limit. With max 2 and three such lines, the max error is thrown.
        val lines = db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()
        val itemIds = ArrayList<Long>()
        for (line in lines) {
            val itemId = line.item_id
            if (itemId != null && itemId > 0L && line.type == "PRODUCT_SALE" && !line.canceled) {
                itemIds.add(itemId)
            }
        }
        if (itemIds.isNotEmpty()) {
            for (item in db.itemQueries.selectByServerIdListAndEventSlug(itemIds, queryReceipt().event_slug)
                .executeAsList()) {
                if (item.maxPerOrder == null && item.minPerOrder == null) {
                    continue
                }
                // If only one limit is 0, the other limit is still checked below.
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
                    throw KnownStringReceiptException("error_max_per_order", arrayOf(item.name, maxPerOrder))
                }
                val minPerOrder = item.minPerOrder
                if (minPerOrder != null && minPerOrder != 0 && count < minPerOrder) {
                    throw KnownStringReceiptException("error_min_per_order", arrayOf(item.name, minPerOrder))
                }
            }
        }
    }

    private fun confirmApiBodyRefundOrder(paymentType: String, paymentData: JSONObject): JSONObject {
        val info = JSONObject()
        info.put("receipt_id", receiptId)
        info.put("pos_id", conf.getDevicePosId())
        info.put("payment_type", paymentType)
        info.put("payment_data", paymentData)
        info.put("payment_date", df.format(Date()))
        val data = JSONObject()
        data.put("state", "done")
        data.put("source", "admin")
        data.put("info", info)
        // The amount is the negated receipt total, so a total of -20.00 is sent as "20.00".
        // toPlainString keeps it free of exponent notation.
        data.put("amount", total().multiply(BigDecimal("-1")).toPlainString())
        data.put("payment", JSONObject.NULL)
        data.put("execution_date", df.format(Date()))
        data.put("provider", "boxoffice")
        data.put("mark_refunded", false)
        data.put("mark_pending", true)
        return data
    }

    private fun confirmApiBodyPayOrderReverse(paymentType: String, paymentData: JSONObject): JSONObject {
        val info = JSONObject()
        info.put("receipt_id", receiptId)
        info.put("pos_id", conf.getDevicePosId())
        info.put("payment_type", paymentType)
        info.put("payment_data", paymentData)
        info.put("payment_date", df.format(Date()))
        val data = JSONObject()
        data.put("state", "done")
        data.put("source", "admin")
        data.put("info", info)
        // The amount is the negated receipt total, so a total of -20.00 is sent as "20.00".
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
         * Order matters: payment fields are written first, then the receipt is read into the ref,
         * then end() runs, then queued orders are inserted and deleted. A null paymentData is
         * stored as the text "null".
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
            wrapper.end(onStatusChange = onStatusChange)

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
                val cart_id = line.cart_id
                // A cart id such as "lockedqueuedorder:17" deletes queued order 17. A non-numeric
                // suffix throws NumberFormatException.
                if (cart_id != null && cart_id.startsWith("lockedqueuedorder:")) {
                    wrapper.db.queuedOrderQueries.delete(
                        line.cart_id!!.split(":")[1].toLong()
                    )
                }
            }
        }


        private fun confirmLinesAsynchronouslyApiBody(
            wrapper: ReceiptWrapper, reference: Ref.ObjectRef<eu.dalmedex.libpretixsync.sqldelight.Receipt>,
            expires: Date, line: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine): JSONObject {
            // Add-on lines require the server version checked by requireDalmedexVersion. Other lines
            // skip the check.
            if (line.addon_to != null) {
                wrapper.requireDalmedexVersion(4014000_100_1L)
            }
            val data = JSONObject()
            data.put("cart_id", reference.element.chosen_cart_id)
            data.put("item", line.item_id)
            data.put("variation", line.variation_id ?: JSONObject.NULL)
            // Locale.US keeps a dot as the decimal separator. "%.2f" rounds half up, so 12.345 is
            // sent as "12.35".
            data.put("price", java.lang.String.format(Locale.US, "%.2f", line.price))
            data.put("attendee_name", JSONObject.NULL)
            data.put("attendee_email", JSONObject.NULL)
            // org.json drops the key when the value is null, so lines without a voucher send no
            // voucher field.
            data.put("voucher", line.voucher_code)
            data.put("subevent", line.subevent_id ?: JSONObject.NULL)
            data.put("answers", JSONArray())
            data.put("expires", df.format(expires))
            data.put("sales_channel", posDeps.salesChannel)
            // The seat id may hold the literal text "null". Both that and a real null leave the
            // seat key out.
            if (line.seat_guid != null && line.seat_guid != "null") {
                data.put("seat", line.seat_guid ?: JSONObject.NULL)
            }
            return data
        }
    }
}
