/*
 * Singleton analytics event that only sets the name receipt_printing_triggered_manually.
 */
package com.fenvevo.merchant.reader.print.analytics

import com.fenvevo.base.analytics.util.AnalyticsEvent

object ManualPrintAnalyticsEvent : AnalyticsEvent {

    override val name = "receipt_printing_triggered_manually"
}
