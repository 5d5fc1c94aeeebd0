/*
 * Declares an internal barcode scanner reporter type whose companion create builds a
 * BarcodeScannerAnalyticsReporterImpl from an id and an Analytics instance.
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode

import com.torlatro.sdk.analytics.Analytics

internal interface BarcodeScannerAnalyticsReporter {

    companion object {
        fun create(
            id: String,
            analytics: Analytics,
        ): BarcodeScannerAnalyticsReporter = BarcodeScannerAnalyticsReporterImpl(
            id = id,
            analytics = analytics,
        )
    }
}
