package com.fenvevo.merchant.reader.receipt

/**
 * Where the receipt goes; MOBILE_EMAIL is sent as the single value "mobile&email".
 */
enum class ReceiptDestination(val value: String) {
    MOBILE("mobile"),
    EMAIL("email"),
    MOBILE_EMAIL("mobile&email"),
    NONE("none"),
}
