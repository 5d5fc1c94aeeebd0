/*
 * Internal enum that maps each UUID kind to a string prefix value.
 */
package com.stripe.uuid

internal enum class UuidPrefix(val value: String) {
    LOG_EVENT("log_event_"),
    PAYMENT_STATE_RESET("payment_state_reset_"),
    POS_UUID("")
}
