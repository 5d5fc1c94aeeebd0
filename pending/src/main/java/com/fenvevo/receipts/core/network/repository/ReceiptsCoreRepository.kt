/*
 * Declares the receipt operations keyed by a transaction code: fetching receipt URLs, and
 * requesting a receipt with an optional email or phone number.
 */
package com.fenvevo.receipts.core.network.repository

import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.network.model.ReceiptURLsResponseApiModel
import com.fenvevo.receipts.core.network.model.RequestReceiptResponseApiModel

interface ReceiptsCoreRepository {

    fun getReceiptURLsByTransactionCodeV2(
        transactionCode: String,
        resultCallback: ResultCallback<ReceiptURLsResponseApiModel>
    )

    /**
     * Results arrive asynchronously through the given ResultCallback.
     */
    fun requestReceiptByTransactionCodeV2(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        resultCallback: ResultCallback<RequestReceiptResponseApiModel>
    )
}
