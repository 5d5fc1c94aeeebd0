package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.libpretixsync.sync.OrderSyncAdapter
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.validateCurrentReceipt
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.amountInDrawer
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.util.Date
import org.json.JSONObject

class ReceiptWrapper(
        private val api: DalmedexApi,
        private val closingId: Long,
        private val db: SyncDatabase,
        private val fileStorage: FileStorage,
        private val conf: AppConfig,
        private val stringProvider: StringProvider,
        private val logDb: LogDatabase,
        private val actionLogger: ActionLogger,
        private val sentry: SentryInterface,
        private val receiptId: Long
) {

    /**
     * confirm handles only some of these types. EMPTY, FUNDS, NULL and MIXED reach the final else
     * and throw.
     */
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



    // Validates the receipt, queues the server calls for its receipt type, commits
    // the local changes and refreshes the order.
    fun confirm(
        paymentType: String, paymentData: JSONObject?,
        ticketPrintRequested: Boolean, statusFeedback: ((String) -> Unit)?
    ) {
        requireWrapperOpen()

        // CHECK 0: ensure device is still registered
        requireNotDeprovisioned()

        // INFO: Registering and running checks
        statusFeedback?.invoke(stringProvider.getString("status_checks"))

        // CHECK 1: Ensure positionids are present and unique
        var max = 0L
        // Renumbers every line of the receipt, canceled ones included, to 1..n in query order.
        // Only lines that are null or out of sequence are written, so positionids [1, 3, null]
        // become [1, 2, 3].
        for (line in db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()) {
            max++
            if (line.positionid == null || max != line.positionid) {
                db.posReceiptLineQueries.updatePositionId(max, line.id)
            }
        }

        // CHECK 2: ensure the total has at most 13 significant digits
        if (total().precision() > 13) {
            // For example, 12345678901.234 has precision 14 and is rejected.
            throw KnownStringReceiptException("error_decimal_too_large")
        }
        // CHECK 3: cash must be enabled for a non-zero cash total
        if (paymentType == "cash" && !conf.cashPaymentEnabled && total().compareTo(BigDecimal.ZERO) != 0) {
            throw KnownStringReceiptException("error_cash_disabled")
        }

        // CHECK 4: Enforce availability of funds for cash payouts
        if (paymentType == "cash") {
            // A cash payout may not exceed the drawer amount for closingId. For example, a total
            // of -50.00 against 30.00 in the drawer throws.
            if (total().compareTo(BigDecimal.ZERO) < 0 && total()
                    .multiply(BigDecimal("-1")).compareTo(amountInDrawer(closingId)) > 0
            ) {
                throw KnownStringReceiptException("error_insufficient_funds")
            }
        }

        requireMinMaxProductValid()

        // CHECK 5: Receipt rule validation
        val results = validateCurrentReceipt(stringProvider, conf, this)
        if (results.isNotEmpty()) {
            throw ReceiptException(results.first().message)
        }


        // INFO: State is collected
        var receipt = queryReceipt()
        // Unlike check 1, this list excludes canceled lines. A receipt whose lines are all
        // canceled therefore fails the empty check below.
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

        val transaction = RemoteTransaction(logDb, api, receiptId)
        var orderCreateJobId: Long = 0
        val transactionRes: Map<Long, String>

        try {
            statusFeedback?.invoke(stringProvider.getString("status_previous"))
            // INFO: Remove failed tries from previous attempt
            transaction.rollback()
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
            // Sales and redemptions together are allowed only for a takeover of exactly two lines.
            if (hasGcUse && hasGcSale && (receiptType != ReceiptType.GIFTCARD_TAKEOVER || lines.size != 2)) {
                throw KnownStringReceiptException("giftcard_with_giftcard")
            }
            val queueGcUse = fun (line: ReceiptLine) {
                val gcaa = JSONObject()
                gcaa.put("value", line.price)
                // Transaction text is "<devicePosId>/<receiptId>", e.g. "3/42".
                gcaa.put("text", conf.devicePosId + "/" + receiptId)
                val gcaakInfo = JSONObject()
                gcaakInfo.put("source", posDeps.getSalesChannel())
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
            // Redemptions are queued here for every receipt type, before the type-specific branch.
            // Their sum is used only by the RETURN refund.
            var gcSum: BigDecimal = BigDecimal.ZERO
            lines.forEach {
                if (it.type == "GIFTCARD_REDEMPTION") {
                    // A redemption line without a price throws a NullPointerException here.
                    val lineAmount: BigDecimal = it.price!!
                    gcSum = gcSum.add(lineAmount)
                    queueGcUse(it)
                }
            }
            // Captured before the NEW_ORDER branch clears the code in the database.
            var orderCode: String? = ""
            var newOrderBody: String? = null
            with(receipt) {
                orderCode = order_code
            }
            if (receiptType == ReceiptType.NEW_ORDER) {
                // Clears the stored order code. For an online order it is set again from the
                // server's response after the queue runs.
                db.posReceiptQueries.updateOrderCode(null, receiptId)
                receipt = queryReceipt()

                val body = confirmApiBodyNewOrder(receipt, lines, paymentType, paymentData)
                // Offline path: the forced order body goes to writeConfirmation instead of the
                // queue. orderCreateJobId stays 0, so no response is parsed for it.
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
                // Paying an order takes exactly one line with a non-negative total.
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

                // Reversing a payment takes exactly one line with a total of zero or less.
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
                lines.forEach {
                    if (!it.canceled) {
                        queueGcUse(it)
                    }
                }
            } else if (receiptType == ReceiptType.RETURN) {
                // Amount check
                if (total().compareTo(BigDecimal.ZERO) > 0)
                    throw ReceiptException("The sum must not be positive");
                // Returns queue cancels and a refund only when the receipt carries an order code.
                if (orderCode != null) {
                    var dontSendExtaEmailsHintFlag: Boolean = false
                    lines.forEach {
                        if (!it.canceled) {
                            // An "order:" return line only sets mark_refunded. Each
                            // "position:<id>" line queues a cancel of that order position, using
                            // the text after the first colon.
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
                    // Refund amount is the negated total plus all gift card redemption prices. For
                    // example, a total of -30.00 with gcSum 10.00 gives 40.00.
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
                // Returns each job's response body keyed by the id that queue() returned.
                transactionRes = transaction.processQueue()

                if (orderCreateJobId > 0) {
                    newOrder = JSONObject(transactionRes[orderCreateJobId])
                    db.posReceiptQueries.updateOrderCode(newOrder.getString("code"), receiptId)
                    receipt = queryReceipt()  // Reload the receipt to reflect the new order code.
                }
            } catch (e: FinalApiException) {
                val data = e.data
                if (data == null || !data.has("positions")) {
                    throw ReceiptException(e.message!!)
                }
                // Cancel the lines rejected by the server, keeping the server's error
                val positionErrorLists = data.getJSONArray("positions")
                // The server's position errors are matched to lines by index, so error i cancels
                // lines[i]. This relies on lines having the same order as the positions sent in
                // the order body.
                var dataIndex = 0
                while (dataIndex < positionErrorLists.length())
                {
                    val line = lines[dataIndex]
                    db.posReceiptLineQueries.cancelWithError(
                        flatJsonError(
                            positionErrorLists.getJSONObject(dataIndex)
                        )
                            , line.id)
                    dataIndex++
                }
                // Throws even after canceling the rejected lines, so the remaining lines are only
                // sent when confirm is called again.
                throw ReceiptException(flatJsonError(data))
            }
            catch (e: ApiException) {
                throw ReceiptException(e.message!!)
            }

            try {
                // The local write happens before the remote commit. If it fails, the queued server
                // jobs are rolled back and the exception is rethrown, so nothing is committed for
                // a receipt that was not stored locally.
                db.posReceiptQueries.writeTransaction(db, sentry) {
                    writeConfirmation(statusFeedback, this@ReceiptWrapper, paymentType, paymentData, receipt, newOrderBody, lines, this)
                }
            } catch (e: Exception) {
                // Roll back the remote transaction if the local write fails
                transaction.rollback()
                throw e
            }

            statusFeedback?.invoke(stringProvider.getString("status_commit"))
            // Committed only after the local write succeeded.
            transaction.commit()
            actionLogger.log("RECEIPT_CONFIRM_DONE", mapOf())
            val orderCodeForMaybeRefresh = receipt.order_code

            if (newOrder != null) {
                // Stores the order from the creation response (requested with pdf_data) instead of
                // fetching it again.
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

            // Lock release runs only for returns and order refunds with a non-blank order code.
            if (orderCodeForMaybeRefresh != null && !orderCodeForMaybeRefresh.isBlank()
                && listOf(ReceiptType.RETURN, ReceiptType.REFUND_ORDER).contains(getReceiptType())) {
                releaseLockAsynchronously(orderCodeForMaybeRefresh)
            }


            predictQuotaChange()
        } finally {
            // Runs on every path, including each exception thrown above.
            transaction.close()
        }
    }
}
