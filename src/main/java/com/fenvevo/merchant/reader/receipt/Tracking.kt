/*
 * Parameter keys, the shared event name and a helper that passes a ReceiptEvent to Analytics.
 */
package com.fenvevo.merchant.reader.receipt

import com.fenvevo.analyticskit.Analytics

const val PARAM_ACTION = "action"

const val PARAM_DETAILS = "details"

const val PARAM_SCREEN = "screen"

const val PARAM_DESTINATION = "destination"

const val PARAM_TOGGLE = "toggle"

const val PARAM_AUTO_ENABLED = "auto_enabled"

const val PARAM_TIME_INTERVAL = "time_interval"

const val EVENT_RECEIPT_SCREEN = "receipt_screen"

/**
 * Passes the event's name and its possibly null parameters through to trackEvent unchanged.
 */
fun Analytics.trackReceiptEvent(event: ReceiptEvent) {
    this.trackEvent(event.name, event.parameters)
}
