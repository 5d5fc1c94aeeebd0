/*
 * Analytics events for a finished receipt print, all named receipt_printing. The two subclasses
 * are the only way to build one: the success subclass fixes SUCCESSFUL, and the failure subclass
 * fixes FAILED and passes an optional reason. The base class turns these into a Bundle holding the
 * printer model, the status and, for failures only, the error type.
 */
package com.fenvevo.merchant.reader.print.analytics

import android.os.Bundle
import com.fenvevo.base.analytics.util.AnalyticsEvent
import com.fenvevo.base.analytics.util.param

sealed class PrintingStatusAnalyticsEvent(
    private val printerModel: String,
    private val printResult: PrintResult,
    private val failureReason: String? = null
) : AnalyticsEvent {

    override val name = "receipt_printing"

    /**
     * Built once when the event is created, from the constructor values.
     */
    override val params = Bundle().apply {
        param("printer_model", printerModel)
        param("print_status", printResult.name)
        // Success events get no error_type key at all, and a failure with a null reason is sent as
        // an empty string.
        if (printResult == PrintResult.FAILED) {
            param("error_type", failureReason.orEmpty())
        }
    }

    data class PrintingSucceededAnalyticsEvent(
        private val printerType: String
    ) : PrintingStatusAnalyticsEvent(
        printerType,
        PrintResult.SUCCESSFUL
    )

    /**
     * Data class equality compares only printerType and reason, because these are its only
     * constructor properties.
     */
    data class PrintingFailedAnalyticsEvent(
        private val printerType: String,
        private val reason: String? = null
    ) : PrintingStatusAnalyticsEvent(
        printerType,
        PrintResult.FAILED,
        reason
    )
}
