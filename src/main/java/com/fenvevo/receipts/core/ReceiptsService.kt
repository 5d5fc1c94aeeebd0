/*
 * Declares the two receipt operations. Neither returns a value, and each reports its outcome only
 * through the ResultCallback it is given.
 */
package com.fenvevo.receipts.core

import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse

interface ReceiptsService {
    fun getReceiptUrls(
        transactionCode: String,
        responseListener: ResultCallback<ReceiptUrls>
    )

    fun requestReceipt(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        responseListener: ResultCallback<RequestReceiptResponse>
    )
}
