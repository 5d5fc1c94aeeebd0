package com.fenvevo.merchant.reader.receipt

/**
 * Auto-receipt toggle state, sent as a lowercase string under the toggle key.
 */
enum class AutoReceiptToggleState(val value: String) {
    ON("on"),
    OFF("off"),
    NONE("none"),
}
