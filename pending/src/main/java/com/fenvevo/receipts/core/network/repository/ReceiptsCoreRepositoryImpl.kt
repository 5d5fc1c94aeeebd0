/*
 * Implements the receipt repository by turning a composite transaction code string into the
 * separate code and event id that ReceiptsCoreApiClient expects. Each public call first runs
 * extractTransactionInfo. It then forwards the parts, together with the current merchant code from
 * UserDetailsProvider, to the API client. The caller's ResultCallback is passed along unchanged.
 * The class keeps no state beyond its two injected collaborators, so calls can be made in any
 * order.
 */
package com.fenvevo.receipts.core.network.repository

import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.ReceiptTransactionInfo
import com.fenvevo.receipts.core.network.api.ReceiptsCoreApiClient
import com.fenvevo.receipts.core.network.model.ReceiptURLsResponseApiModel
import com.fenvevo.receipts.core.network.model.RequestReceiptBodyApiModel
import com.fenvevo.receipts.core.network.model.RequestReceiptResponseApiModel
import javax.inject.Inject

class ReceiptsCoreRepositoryImpl @Inject constructor(
    private val receiptsCoreApiClient: ReceiptsCoreApiClient,
    private val userDetailsProvider: UserDetailsProvider
) :
    ReceiptsCoreRepository {

    // Splits "code~eventId" into the transaction code and the optional event id
    private fun extractTransactionInfo(transactionCodeString: String): ReceiptTransactionInfo {
        var transactionId = transactionCodeString
        val array = transactionCodeString.split("~")

        // For example, "ABC~42" gives ("ABC", 42), "ABC" gives ("ABC", null), and "A~1~2" ignores
        // the third part. A non-numeric second part makes toLong throw NumberFormatException.
        val transactionEventId = if (array.isNotEmpty() && array.size > 1) {
            transactionId = array[0]
            array[1].toLong()
        } else {
            null
        }

        return ReceiptTransactionInfo(transactionId, transactionEventId)
    }

    override fun getReceiptURLsByTransactionCodeV2(
        transactionCode: String,
        resultCallback: ResultCallback<ReceiptURLsResponseApiModel>
    ) {
        val transactionInfo = extractTransactionInfo(transactionCode)
        receiptsCoreApiClient.getReceiptURLsByTransactionCodeV2(
            transactionInfo.transactionCode,
            userDetailsProvider.getMerchantCode().orEmpty(),
            transactionInfo.transactionEventId,
            resultCallback
        )
    }

    override fun requestReceiptByTransactionCodeV2(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        resultCallback: ResultCallback<RequestReceiptResponseApiModel>
    ) {
        val transactionInfo = extractTransactionInfo(transactionCode)
        receiptsCoreApiClient.requestReceiptByTransactionCodeV2(
            transactionInfo.transactionCode,
            userDetailsProvider.getMerchantCode().orEmpty(),
            transactionInfo.transactionEventId,
            RequestReceiptBodyApiModel(email, phoneNumber),
            resultCallback
        )
    }
}
