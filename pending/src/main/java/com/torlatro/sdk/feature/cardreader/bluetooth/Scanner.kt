/*
 * Exposes the "Scanner" entry of Log.bluetooth as a Log companion property; the lookup runs once,
 * on first access.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log

private val bluetoothScannerDelegate = lazy {
    Log.bluetooth.get("Scanner")
}

internal val Log.Companion.bluetoothScanner by bluetoothScannerDelegate
