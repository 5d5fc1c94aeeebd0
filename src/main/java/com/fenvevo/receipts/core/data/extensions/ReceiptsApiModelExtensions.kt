/*
 * Maps generated receipt API models onto the data-layer receipt types. URL responses become a map
 * keyed "default", "png" and "pdf", with missing formats kept as null values. A receipt request
 * response always maps to SUCCESSFUL status.
 */
package com.fenvevo.receipts.core.data.extensions

import com.fenvevo.receipts.core.data.model.receipt.ReceiptResponseStatus
import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.fenvevo.receipts.core.generated.model.ReceiptURLsResponseApiModel
import com.fenvevo.receipts.core.generated.model.ReceiptURLsResponseDataApiModel
import com.fenvevo.receipts.core.generated.model.RequestReceiptResponseApiModel

private const val DEFAULT = "default"
private const val PDF = "pdf"
private const val PNG = "png"

fun ReceiptURLsResponseDataApiModel.asMap(): Map<String, String?> {
    // All three keys are always present, so callers must check each value for null rather than key
    // presence.
    return mapOf(DEFAULT to default, PNG to png, PDF to pdf)
}

fun ReceiptURLsResponseApiModel.asReceiptUrls() = ReceiptUrls(data.asMap())

fun RequestReceiptResponseApiModel.asRequestReceiptResponse() = RequestReceiptResponse(
    ReceiptResponseStatus.SUCCESSFUL,
)
