/*
 * Declares the pinpad operations the Touch V1 code depends on, adding to the accessibility
 * delegate the listing of modes and configurations, opening a pinpad socket, locking the UI and
 * LED control.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import java.util.concurrent.TimeUnit

internal interface PinpadManagerWrapper : PaymentsAccessibilityDelegate {
    fun availableAccessibilityModes(): List<AccessibilityModeType>
    fun availableConfigurationsForAccessibilityMode(mode: AccessibilityModeType): List<AccessibilityModeConfig>
    /**
     * The result is nullable, so callers must handle getting no socket; the timeout is read in the
     * given unit.
     */
    fun openPinpad(timeout: Long, unit: TimeUnit): PinpadSocket?
    fun lockUi()
    fun unlockUi()
    fun setLedLightsVisible(visible: Boolean)
}
