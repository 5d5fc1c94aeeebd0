/*
 * Holds the outcome of a receipt request, where the status itself may be null.
 */
package com.fenvevo.receipts.core.data.model.receipt

data class RequestReceiptResponse(val status: ReceiptResponseStatus?)
