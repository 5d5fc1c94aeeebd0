/*
 * Implements the barcode scanner reporter interface, keeping an id and an Analytics instance in
 * private fields.
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode

import androidx.annotation.VisibleForTesting

import com.torlatro.sdk.analytics.Analytics

@VisibleForTesting
internal class BarcodeScannerAnalyticsReporterImpl(
    private val id: String,
    private val analytics: Analytics,
) : BarcodeScannerAnalyticsReporter
