package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date

class ReceiptWrapper(
    private val closingId: Long,
    private val cashier: CashierLike,
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val sph: SignatureProviderHolder,
    private val stringProvider: StringProvider,
    private val actionLogger: ActionLogger,
    private val receiptId: Long
) {

    private fun end(canceled: Boolean, statusCallback: ((status: String) -> Unit)?) {
        // Both checks run before anything is written, so a closed receipt or one without an event
        // slug is never closed a second time or signed.
        val receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        if (receipt.open_ != true) {
            throw ReceiptException("Receipt already closed!")
        }
        if (receipt.event_slug.isNullOrBlank()) {
            throw ReceiptException("Invalid event slug")
        }

        val settings = db.settingsQueries.selectBySlug(conf.eventSlug).executeAsOneOrNull()
        // A stored literal "null" counts as no extra receipt text, just like a missing value.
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
        // The closing row is written before any signing, so a signing failure below leaves the
        // receipt closed but without fiscal data.
        close()
        actionLogger.log(
            "RECEIPT_ENDED", mapOf(
                "receipt" to db.receiptQueries.selectById(receiptId).executeAsOne().toJSON()
            )
        )
        if (sph.signatureProvider != null) {
            // While the fiscal device is paused and the provider is not to be called, only the
            // paused text is stored and signing is skipped.
            if (conf.fiscalDevicePaused && !sph.signatureProvider!!.callIfPaused()) {
                db.posReceiptQueries.updateFiscalisationInfo(
                    sph.signatureProvider!!.pausedText(), null, null, receiptId
                )
                return
            }

            statusCallback?.invoke(stringProvider.getString("status_sign"))
            if (!sph.signatureProvider!!.isReady()) {
                // With no recorded error, "starting" is reported.
                throw KnownStringReceiptException(
                    "error_signature_provider_not_ready",
                    sph.signatureProvider!!.lastError() ?: "starting"
                )
            }
            try {
                actionLogger.log("RECEIPT_FINISH_TRANSACTION_SIGNATURE", mapOf("receiptId" to receiptId))
                // The previous receipt is looked up by id minus one and may be null.
                val previousReceipt = withSentry { db.receiptQueries.selectById(receiptId - 1).executeAsOneOrNull()?.toModel() }
                val result = try {
                    sph.signatureProvider!!.finishTransaction(this.receipt, lines, previousReceipt)
                } catch (e: TransactionNotStartedException) {
                    // Store the start result first, then finish with the refreshed receipt
                    val result = e.startResult
                    db.posReceiptQueries.updateFiscalisationInfo(
                        result.text, result.data, result.qr, receiptId
                    )
                    // The receipt is re-read so the finish sees the start data stored just above.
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
                // Provider errors become ReceiptException, with "Error" when there is no message.
                throw ReceiptException(e.message ?: "Error")
            }

        }
    }

    @Throws(KnownStringReceiptException::class, ReceiptException::class, ParseException::class)
    private fun enforceStartedOnSignatureProvider() {
        val sp = sph.signatureProvider
        // Starting runs only with a provider, no paused device and callIfPaused() false; a started
        // transaction is not started again.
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
                    // A null start result stores nothing.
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

    enum class ReceiptType {
        EMPTY, NEW_ORDER, GIFTCARD_TOPUP, GIFTCARD_PAYOUT, GIFTCARD_TAKEOVER,
        PAY_ORDER, PAY_ORDER_REVERSE, REFUND_ORDER, FUNDS, RETURN, NULL, MIXED
    }

    /**
     * Canceled lines are skipped; a receipt with no remaining lines is EMPTY.
     */
    fun getReceiptType(): ReceiptType {
        var type = ReceiptType.EMPTY
        for (line in db.posReceiptLineQueries.selectNotCanceledForReceiptId(receiptId).executeAsList()) {
            val this_type = when (line.type) {
                ReceiptLine.Type.PRODUCT_SALE.value -> ReceiptType.NEW_ORDER
                ReceiptLine.Type.NULL.value -> ReceiptType.NULL
                ReceiptLine.Type.GIFTCARD_SALE.value -> {
                    val cartId = line.cart_id
                    // A blank cart id, "*unlimited*" or one ending in "@api" makes a gift card
                    // sale count as a new order.
                    if (!cartId.isNullOrBlank() && cartId != "*unlimited*" && !cartId.endsWith("@api")) ReceiptType.GIFTCARD_TOPUP
                    else ReceiptType.NEW_ORDER
                }
                ReceiptLine.Type.GIFTCARD_REDEMPTION.value -> {
                    // A missing or non-positive price counts as a sale, a positive one as a
                    // return.
                    if ((line.price ?: BigDecimal.ZERO) <= BigDecimal.ZERO) ReceiptType.NEW_ORDER
                    else ReceiptType.RETURN
                }
                ReceiptLine.Type.GIFTCARD_PAYOUT.value -> ReceiptType.GIFTCARD_PAYOUT
                ReceiptLine.Type.PAY_ORDER.value -> ReceiptType.PAY_ORDER
                ReceiptLine.Type.PAY_ORDER_REVERSE.value -> ReceiptType.PAY_ORDER_REVERSE
                ReceiptLine.Type.REFUND_ORDER.value -> ReceiptType.REFUND_ORDER
                ReceiptLine.Type.PRODUCT_RETURN.value -> ReceiptType.RETURN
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
            // The first line sets the type and any differing line makes it MIXED. The one
            // exception is a redemption after a top-up: a sale with cart id "abc" followed by a
            // redemption gives GIFTCARD_TAKEOVER. The same lines in reverse order give MIXED.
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
}
