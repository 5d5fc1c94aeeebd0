package com.torlatro.sdk.feature.cardreader.usb

import com.torlatro.sdk.analytics.Analytics
import kotlinx.coroutines.Dispatchers

interface UsbManagerAnalytics {
    fun start()

    companion object {
        /**
         * Returns a new, uncached instance on every call, each given the IO dispatcher and the
         * supplied manager.
         */
        fun create(usbManager: UsbManager, analytics: Analytics): UsbManagerAnalytics =
            UsbManagerAnalyticsImpl(Dispatchers.IO, usbManager, analytics)
    }
}
