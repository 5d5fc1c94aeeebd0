/*
 * Builds canned transaction outcomes for callers. One is an approved result that carries the
 * caller's reference and amounts alongside constant card and authorization details. The other two
 * are failure reasons for customer cancellation and reader disconnect, each wrapping
 * DevModeTranslations over the given context. The approved payload goes through toResult, so
 * callers receive a Transaction.ResultPayload rather than the raw payload.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode

import android.content.Context
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.toResult
import org.json.JSONObject

internal class DevModeTransactionResult {

    fun mockSuccessTransactionResult(
        reference: String,
        amount: Long,
        gratuityAmount: Long?,
    ): Transaction.ResultPayload {

        // The reported amount includes the tip: amount 1000 with gratuity 150 gives 1150, and a
        // null gratuity adds 0, so 1000 stays 1000.
        val totalAmount = amount + (gratuityAmount ?: 0L)

        // Apart from the amount and the reference, every field is fixed, so repeated calls
        // describe the same card and authorization.
        return TransactionApprovedPayload(
            state = "state",
            result = "result",
            amount = totalAmount,
            signatureRequired = true,
            applicationIdentifier = "A0000000031010",
            cardHash = "01086BED527FDA321CC8718F44839CD909378B4C",
            referenceNumber = "G5363OXS4K",
            cardType = "VISA",
            cardLastDigits = "0119",
            cardPaymentEntryMode = "CONTACTLESS_EMV",
            tsi = null,
            cardIssuingBank = "0000000000",
            tvr = null,
            maskedPan = "************0119",
            applicationName = "Visa Credit",
            authorizationCode = "123456",
            cardPaymentUUID = "bdcf72bc-6037-11ed-a055-e2294a8ade3d",
            installmentAmount = 0L,
            nrOfInstallments = 0,
            mxFiid = null,
            mxCardType = null,
            cardHolderName = null,
            suggestionEmail = null,
            suggestionPhone = null,
            suggestionPhoneCountryCode = null,
            reference = TransactionReference.fromJSON(JSONObject().apply {
                putOpt("apiReference", reference)
                // The gratuity is written only when non-null, so with no tip the gratuityAmount
                // key is absent from the reference JSON rather than stored as null.
                gratuityAmount?.let { putOpt("gratuityAmount", it) }
            }),
        ).toResult()
    }

    fun mockTransactionFailureReasonCancelledByCustomer(
        context: Context,
    ): TransactionFailureReason.CanceledByUser =
        TransactionFailureReason.CanceledByUser(
            translation = DevModeTranslations(context)
        )

    fun mockTransactionFailureReasonReaderDisconnected(
        context: Context,
    ): TransactionFailureReason.ReaderDisconnected =
        TransactionFailureReason.ReaderDisconnected(
            translation = DevModeTranslations(context)
        )
}
