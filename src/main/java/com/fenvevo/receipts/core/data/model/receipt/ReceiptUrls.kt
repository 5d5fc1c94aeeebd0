/*
 * Wraps receipt links keyed by format name, where any link may be null.
 */
package com.fenvevo.receipts.core.data.model.receipt

data class ReceiptUrls(val urls: Map<String, String?>)
