/*
 * Adapts the pinpad library's PinpadManager to the PinpadManagerWrapper interface and converts the
 * SDK's accessibility enums to and from the library's integer codes. Most calls go to a lazily
 * obtained PaymentFlowManager, or to an inner mock when the library has no such manager. lockUi
 * builds a UiLock from the rectangles given by PinpadTouchAreasReader and then reapplies the app's
 * night mode. openPinpad first polls the manager's setup status against the platform clock, and it
 * connects to the socket only once the status reports ready.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.android.pinpad.PaymentFlowManager
import com.android.pinpad.PinpadManager
import com.android.pinpad.UiLock
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.meta.PlatformClock
import java.util.concurrent.TimeUnit

internal class PinpadManagerWrapperImpl constructor(
    manager: PinpadManager,
    private val context: Context,
    private val areasReader: PinpadTouchAreasReader,
    private val clock: PlatformClock
) : PinpadManagerWrapper {

    private val bluepadManager: PinpadManager = manager

    // Falls back to a mock when the pinpad library does not provide a payment flow manager
    private val paymentFlowManager: PaymentFlowManager by lazy {
        try {
            // Being lazy, the getter runs, and can throw NoSuchMethodError, on first use rather
            // than during construction.
            bluepadManager.paymentFlowManager
        } catch (e: NoSuchMethodError) {
            PaymentFlowManagerMock()
        }
    }

    override fun availableAccessibilityModes(): List<AccessibilityModeType> {
        // Code 1 maps to HighContrast and 2 to Speech, and any other code is dropped; with the
        // mock the list is empty.
        return paymentFlowManager
            .supportedAccessibilityModes
            .asSequence()
            .mapNotNull {
                when (it) {
                    1 -> AccessibilityModeType.HighContrast
                    2 -> AccessibilityModeType.Speech
                    else -> null
                }
            }
            .toList()
    }

    override fun availableConfigurationsForAccessibilityMode(type: AccessibilityModeType): List<HighContrastModeType> {
        // These are the same codes used in reverse; any other type returns an empty list without
        // querying the manager.
        val mode = when (type) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            else -> return emptyList()
        }

        // Type codes 1 to 4 match the ones setAccessibilityMode sends, so a value listed here can
        // be passed straight back.
        return paymentFlowManager
            .getSupportedAccessibilityTypesForMode(mode)
            .asSequence()
            .mapNotNull {
                when (it) {
                    1 -> HighContrastModeType.HighContrastWhiteOnBlack
                    2 -> HighContrastModeType.HighContrastBlackOnYellow
                    3 -> HighContrastModeType.HighContrastBlackOnWhite
                    4 -> HighContrastModeType.HighContrastWhiteOnBlue
                    else -> null
                }
            }
            .toList()
    }

    override fun formatNumber(number: Long): String {
        // With the mock, 1250 comes back as the plain digits "1250".
        return paymentFlowManager.formatAmountForTts(number)
    }

    override fun lockUi() {
        // Each Rect from the reader is added as a touch area in left, top, right, bottom order, on
        // top of the three locks.
        val lockBuilder = UiLock.Builder()
            .setPowerButtonLocked(true)
            .setGesturesLocked(true)
            .setNotificationsLocked(true)
        areasReader.read().forEach { area ->
            lockBuilder.addTouchArea(area.left, area.top, area.right, area.bottom)
        }
        paymentFlowManager.lockUi(lockBuilder.build())

        // The app's default night mode is pushed again after every lock; if the library lacks
        // setNightMode, setNightMode ignores the call.
        setNightMode(AppCompatDelegate.getDefaultNightMode())
    }

    override fun openPinpad(timeout: Long, unit: TimeUnit): PinpadSocket? {
        // Returns null on a setup failure or a timeout, so callers must handle a missing socket.
        return if (setPinpadReady(timeout, unit)) {
            PinpadManager.connectToSocket(context)
        } else {
            null
        }
    }

    override fun say(delay: Long, text: CharSequence) {
        // The text is flattened to a String, which drops any spans.
        paymentFlowManager.playInstruction(delay, text.toString())
    }

    override fun setAccessibilityMode(type: AccessibilityModeType?, config: AccessibilityModeConfig?) {
        // -1 leaves the mode / type unspecified
        val mode: Int = when (type) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            null -> -1
        }
        // Only HighContrastModeType values are matched; any other config, including null, sends
        // -1.
        val accessibilityType = when (config) {
            HighContrastModeType.HighContrastWhiteOnBlue -> 4
            HighContrastModeType.HighContrastWhiteOnBlack -> 1
            HighContrastModeType.HighContrastBlackOnYellow -> 2
            HighContrastModeType.HighContrastBlackOnWhite -> 3
            else -> -1
        }

        // Mode and type are sent independently, so Speech with a null config sends 2 and -1.
        paymentFlowManager.setAccessibilityMode(mode, accessibilityType)
    }

    override fun setLedLightsVisible(visible: Boolean) {
        paymentFlowManager.setLedLightsVisibility(visible)
    }

    fun setNightMode(nightMode: Int) {
        // A NoSuchMethodError here is swallowed, so older libraries simply skip night mode.
        try {
            paymentFlowManager.setNightMode(nightMode)
        } catch (_: NoSuchMethodError) {
        }
    }

    override fun unlockUi() {
        // A UiLock built with nothing set takes the place of the locking one, through the same
        // lockUi call.
        paymentFlowManager.lockUi(UiLock.Builder().build())
    }

    private fun setPinpadReady(timeout: Long, unit: TimeUnit): Boolean {
        // The deadline is measured on the time-since-boot clock; a 3 second timeout means now plus
        // 3000 ms, or about 60 polls at 50 ms each.
        val timeoutMoment = clock.timeSinceBoot + unit.toMillis(timeout)
        var setupStatus = bluepadManager.setupStatus
        while (clock.timeSinceBoot <= timeoutMoment) {
            // Only these statuses end the wait early; every other status keeps polling.
            when (setupStatus) {
                PaymentFlowManager.SETUP_STATUS_PINPAD_FAILURE,
                PaymentFlowManager.SETUP_STATUS_FAILURE -> return false

                PaymentFlowManager.SETUP_STATUS_READY -> return true
            }
            // The sleep blocks the calling thread for the whole wait, up to the timeout.
            Thread.sleep(50)
            setupStatus = bluepadManager.setupStatus
        }
        // The deadline passed before the status reported ready.
        return false
    }

    /**
     * It is inner so that it can forward lockUi and the LED call to bluepadManager; the queries
     * return empty arrays and the other calls do nothing.
     */
    inner class PaymentFlowManagerMock : PaymentFlowManager {
        override fun getSupportedAccessibilityModes(): IntArray = intArrayOf()

        override fun getSupportedAccessibilityTypesForMode(mode: Int): IntArray = intArrayOf()

        override fun formatAmountForTts(minorUnits: Long): String {
            return minorUnits.toString()
        }

        override fun setNightMode(nightMode: Int) {
        }

        override fun setAccessibilityMode(mode: Int, type: Int) {
        }

        override fun lockUi(lock: UiLock?) {
            bluepadManager.lockUi(lock)
        }

        override fun setLedLightsVisibility(visible: Boolean) {
            bluepadManager.setLedLightsVisibility(visible)
        }

        override fun playInstruction(delay: Long, instruction: String?) {
        }
    }
}
