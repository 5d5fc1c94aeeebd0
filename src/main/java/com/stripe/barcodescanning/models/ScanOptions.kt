/*
 * Bundles the settings for one scan request and checks at construction that it names one or two
 * scanners.
 */
package com.stripe.barcodescanning.models

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

data class ScanOptions(
    val scanners: List<ScannerInfo>,
    val formats: Set<BarcodeFormat> = setOf(BarcodeFormat.ALL_FORMATS),
    val orientation: ScanOrientation = ScanOrientation.AUTO,
    val showControls: Boolean = true,
    val enableLight: Boolean = false,
    val timeoutMs: Duration = 1.minutes
) {
    /**
     * A bad count throws IllegalArgumentException from the constructor, for example with an empty
     * list or with three scanners.
     */
    init {
        require(scanners.isNotEmpty()) { "scanners must contain at least 1 scanner" }
        require(scanners.size <= 2) { "scanners must contain at most 2 scanners" }
    }
}
