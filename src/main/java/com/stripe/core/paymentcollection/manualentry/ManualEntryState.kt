/*
 * Names each manual card entry stage, passed to ManualEntryLoggerInterface.onEnter.
 */
package com.stripe.core.paymentcollection.manualentry

enum class ManualEntryState {
    EMPTY,
    CONFIGURE_READER,
    PAN_ENTRY,
    EXPIRY_DATE_ENTRY,
    CVV_ENTRY,
    ZIP_CODE,
    CONFIRM_DETAILS,
    FINISHED,
}
