package com.fenvevo.merchant.reader.receipt

/**
 * Auto-receipt unsubscribe outcome, sent as the details parameter of the unsubscribe event.
 */
enum class AutoReceiptUnsubscribeResult(val value: String) {
    SUCCESS("success"),
    FAIL("fail"),
    CANCEL("cancel"),
}
