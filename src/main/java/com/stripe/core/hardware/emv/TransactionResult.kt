package com.stripe.core.hardware.emv

/**
 * How the kernel ended a transaction, with the TLV blob that came with the result, if any.
 */
data class TransactionResult(
    val result: Result,
    val tlvBlob: String?
) {
    enum class Result {
        APPROVED,
        DECLINED,
        TERMINATED,
        CANCELED,
        CARD_BLOCKED,
        CHECK_MOBILE_DEVICE,
        CONTACTLESS_LIMIT_EXCEEDED,
        DEVICE_FAILURE,
        EMPTY_CANDIDATE_LIST,
        ICC_CARD_REMOVED,
        INSERT_OR_SWIPE_REQUIRED,
        MULTIPLE_CARDS_DETECTED
    }
}
