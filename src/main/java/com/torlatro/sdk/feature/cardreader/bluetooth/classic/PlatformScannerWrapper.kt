package com.torlatro.sdk.feature.cardreader.bluetooth.classic

/**
 * Controls the platform scan; start reports whether scanning began.
 */
interface PlatformScannerWrapper {
    /**
     * Start the scan
     * @return success or not
     */
    fun start(): Boolean

    /**
     * Stop the scan
     */
    fun stop()
}
