/*
 * Pairs a scan result with the kind of event reported for it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

data class ScanEvent(
    val type: ScanEventType,
    val item: ScanResult
)
