package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.ReceiptPayment
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.libpretixsync.sqldelight.writeTransactionWithResult
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos._sq_getStaticClosingData
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date
import org.json.JSONObject

class ReceiptWrapper(
    private val api: DalmedexApi,
    private val closingId: Long,
    private val cashier: CashierLike,
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val sph: SignatureProviderHolder,
    private val logDb: LogDatabase,
    private val event: Event,
    private val actionLogger: ActionLogger,
    private val subEvent: SubEvent?,
    private val sentry: SentryInterface,
    public val receiptId: Long
) {
    public enum class ReceiptType {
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


    private fun queryReceipt(): eu.dalmedex.libpretixsync.sqldelight.Receipt =
        db.receiptQueries.selectById(receiptId).executeAsOne()

    private fun queryLines(): List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine> =
        db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()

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

    fun cancel(logdata: Map<Any?, Any?>? = null): Receipt {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireReceiptNotNew()

        val receipt = db.receiptQueries.selectById(receiptId).executeAsOne()

        // The remote transaction is rolled back before anything local changes. If the rollback
        // throws, the cancel stops with the receipt untouched, and close still runs because of the
        // finally block.
        val transaction = RemoteTransaction(logDb, api, receiptId)
        try {
            transaction.rollback()
        } finally {
            transaction.close()
        }

        // The type is taken before the lines are cancelled and the receipt is ended.
        val type = getReceiptType()
        actionLogger.log("RECEIPT_CANCEL_RECEIPT", logdata ?: emptyMap())
        // Lines are read before cancelAllForReceiptId, so the unlock loop and quota release below
        // still see every line.
        val lines = db.posReceiptLineQueries.selectLinesForReceiptId(receiptId).executeAsList()

        // This runs in its own transaction, separate from the cancel-and-end transaction below.
        removeOrderCustomerInfo()
        db.posReceiptQueries.writeTransaction(db, sentry, false) {
            db.posReceiptLineQueries.cancelAllForReceiptId(receiptId)
            end(true);
        }

        for (line in lines) {
            // A cart id such as "lockedqueuedorder:17" unlocks queued order 17. A second part that
            // is not an integer throws NumberFormatException after the receipt is already
            // cancelled.
            if (line.cart_id != null && line.cart_id!!.startsWith("lockedqueuedorder:")) {
                val qoid = line.cart_id!!.split(":").toTypedArray()[1].toInt()
                getPosDeps().orderManager.unlockQueuedOrder(qoid)
            }
        }
        releaseQuotaAsynchronously(lines)
        // The order lock is released only for return or refund receipts that have a non-blank
        // order code.
        if (receipt.order_code != null && receipt.order_code!!.isNotBlank() && listOf(
                ReceiptType.RETURN,
                ReceiptType.REFUND_ORDER
            ).contains(type)
        ) {
            releaseLockAsynchronously(receipt.order_code!!)
        }
        return withSentry { db.receiptQueries.selectById(receiptId).executeAsOne().toModel() }
    }

    fun getReusablePayment(): ReceiptPayment? {
        requireWrapperOpen()

        val paymentList = db.posReceiptPaymentQueries.selectConfirmedForReceiptId(receiptId).executeAsList()

        // A payment can be reused only if there is exactly one confirmed payment. Zero gives null,
        // and two or more is an error.
        if (paymentList.size > 1) {
            throw KnownStringReceiptException("error_receipt_multiple_payment")
        }
        if (paymentList.size == 0) {
            return null
        }
        val amount = paymentList[0].amount
        // compareTo ignores scale, so a payment of 10.0 matches a total of 10.00 where equals
        // would not.
        if (amount!!.compareTo(total()) != 0) {
            // payment amount does not matches receipt amount
            throw KnownStringReceiptException("error_receipt_mismatch_payment")
        }
        return withSentry { paymentList[0].toModel() } // exactly one payment found; to be reused
    }

    @Throws(KnownStringReceiptException::class)
    fun requirePaymentPossible(allowEmpty: Boolean = false) {
        requireWrapperOpen()
        val lines: List<Any> = db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()
        if (!allowEmpty && lines.size == 0) {
            throw KnownStringReceiptException("error_receipt_empty")
        }

        // Called only for its checks; the returned payment is discarded.
        getReusablePayment()
        // Every active line must be a payment, return or refund line, or carry a cart id. Any
        // other line makes the receipt incomplete.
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
    
    fun requirePaymentStartAllowed() {
        requirePaymentPossible(false)
        requireLineQuestionsAnswered()
        requireOrderQuestionsAnswered()
        requireMinMaxProductValid()
        requireNotDeprovisioned()

        // A return must be finished within 45 minutes of opening. For example, a receipt opened at
        // 10:00 with an order code set cannot start payment at 10:46 or later while it holds a
        // PRODUCT_RETURN line.
        val compareDate = Date(System.currentTimeMillis() - 45 * 60 * 1000) // Allow 45 minutes for completing a return
        for (line in db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()) {
            if (line.type == ReceiptLine.Type.PRODUCT_RETURN.value) {
                if (!receipt.orderCode.isNullOrBlank() && receipt.dateTimeOpened.before(compareDate)) {
                    // Order code is set
                    // Order is looked up
                    throw KnownStringReceiptException("error_receipt_timeout")
                }
            }
        }
    }

    fun setEmailForDigitalReceipt(email: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateEmailTo(email, receiptId)
        actionLogger.log("RECEIPT_SET_EMAIL", emptyMap<Any?, Any>())
    }

    fun setOrderEmail(email: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateOrderEmail(email, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_EMAIL", emptyMap<Any?, Any>())
    }

    fun setOrderPhone(phone: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateOrderPhone(phone, receiptId)
        actionLogger.log("RECEIPT_SET_ORDER_PHONE", emptyMap<Any?, Any>())
    }

    fun setInvoiceNameParts(nameParts: String?) {
        requireWrapperOpen()
        requireNotDeprovisioned()
        db.posReceiptQueries.updateInvoiceNameParts(nameParts, receiptId)
        actionLogger.log("RECEIPT_SET_NAME", emptyMap<Any?, Any>())
    }

    fun storePayment(paymentType: String, amount: BigDecimal, paymentData: JSONObject?): ReceiptPayment? {
        // Cash payments are never stored as payment rows, and the caller gets null.
        if (paymentType == "cash") {
            return null
        }
        // The insert and getLastInsertedId share one transaction, so the id read belongs to this
        // insert.
        val rpid: Long = db.posReceiptPaymentQueries.writeTransactionWithResult(db, sentry) {
            db.receiptPaymentQueries.insert(
                amount = amount,
                payment_data = paymentData?.toString(),
                payment_type = paymentType,
                receipt_id = receiptId,
                status = "confirmed"
            )
            db.posReceiptPaymentQueries.getLastInsertedId().executeAsOne()
        }
        actionLogger.log("RECEIPT_STORE_PAYMENT", mapOf<Any?, Any?>(
            "amount" to amount.toPlainString(),
            "payment_type" to paymentType,
            "status" to "confirmed"
        ))
        return withSentry { db.receiptPaymentQueries.selectById(rpid).executeAsOne().toModel() }
    }

    @Throws(KnownStringReceiptException::class, ReceiptException::class, ParseException::class)
    private fun start() {
        // A subevent is configured but none was loaded, so local data is not ready for selling.
        if (subEvent == null && conf.getSubeventId() != null) {
            throw NotSynchronizedException()
        }
        // Closing-level invoice settings are captured only while the closing has no data yet.
        if (closingIsEmpty()) {
            db.posClosingQueries.updateInvoiceSettings(
                    _sq_getStaticClosingData(db, event.slug, event.currency).toString(),
                    closingId
            )
        }
        var receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        // The receipt is rebound to the current event, so its currency and slug always match it.
        if (receipt.currency != event.currency || event.slug != receipt.event_slug) {
            db.posReceiptQueries.updateCurrencyAndEventSlug(event.currency, event.slug, receiptId)
            actionLogger.log("RECEIPT_SET_EVENT_SLUG", mapOf(
                "event" to event.slug,
                "currency" to event.currency
            ))
        }

        // Everything below runs once per receipt. Later calls skip it once started is true.
        if (receipt.started != true) {
            // Fiscalise the receipt if required
            var fiscalisationData: String? = null
            // Fiscalisation happens only with a provider present and no fiscalisation data already
            // stored.
            if (sph.signatureProvider != null && (receipt.fiscalisation_data == null || receipt.fiscalisation_data!!.isBlank())) {
                // While the device is paused, the provider's paused text is stored instead of a
                // signature, unless the provider asks to be called anyway.
                if (conf.fiscalDevicePaused && !sph.signatureProvider!!.callIfPaused()) {
                    fiscalisationData = sph.signatureProvider!!.pausedText()
                } else if (!sph.signatureProvider!!.isReady) {
                    throw KnownStringReceiptException("error_signature_provider_not_ready", sph.signatureProvider!!.lastError() ?: "starting")
                } else {
                    try {
                        // Try to start a transaction using the signature provider
                        actionLogger.log("RECEIPT_START_TRANSACTION_SIGNATURE", mapOf("receiptId" to receiptId))
                        val transactionResult: AbstractSignatureProvider.TransactionResult? = sph.signatureProvider!!.startTransaction(withSentry { receipt.toModel() })
                        if (transactionResult != null) {
                            // Transaction has started
                            db.posReceiptQueries.updateFiscalisationInfo(transactionResult.text, transactionResult.data, transactionResult.qr, receiptId)
                            // Reloaded so the RECEIPT_STARTED log includes the new fiscalisation
                            // fields.
                            receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
                        }
                    } catch (e: SignatureProviderException) {
                        // A null provider message becomes "Error".
                        throw ReceiptException(e.message ?: "Error")
                    }
                }
            }
            actionLogger.log("RECEIPT_STARTED", mapOf<Any?, Any>(
                "receipt" to receipt.toJSON()
            ))

            // fiscalisationData is set only on the paused path. Signed data has already been
            // written by updateFiscalisationInfo.
            if (fiscalisationData != null) {
                db.posReceiptQueries.startReceiptWithFiscalisation(Date(), cashier.getNumericId(),
                    cashier.getUserId(), cashier.getName(), chooseCartId(conf, receiptId), fiscalisationData, receiptId)
            } else {
                db.posReceiptQueries.startReceiptWithoutFiscalisation(Date(), cashier.getNumericId(),
                    cashier.getUserId(), cashier.getName(), chooseCartId(conf, receiptId), receiptId)
            }

        }
    }
}
