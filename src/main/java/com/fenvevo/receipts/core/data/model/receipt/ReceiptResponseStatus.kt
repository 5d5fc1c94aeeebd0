/*
 * Outcome of a receipt request, each constant carrying its own name as its status string.
 */
package com.fenvevo.receipts.core.data.model.receipt

enum class ReceiptResponseStatus(val status: String) {
    SUCCESSFUL("SUCCESSFUL"),
    FAILED("FAILED"),
}
