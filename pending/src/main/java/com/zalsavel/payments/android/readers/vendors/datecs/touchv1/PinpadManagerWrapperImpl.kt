/*
 * Adapts the vendor PinpadManager and its PaymentFlowManager to PinpadManagerWrapper, translating
 * accessibility modes and contrast schemes to and from the vendor's integer codes. Most calls go
 * through a lazily resolved paymentFlowManager. When the vendor library lacks that accessor, a
 * mock stands in: it reports no accessibility support, formats amounts as plain numbers and
 * forwards LED and UI-lock calls to the PinpadManager. openPinpad opens the pinpad, waits for
 * readiness within the timeout, then wraps the manager's connector in a BlueTooth socket.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.touchv1

import android.annotation.SuppressLint
import android.content.Context
import com.android.pinpad.PaymentFlowManager
import com.android.pinpad.PinpadManager
import com.android.pinpad.UiLock
import com.zalsavel.android.commons.util.PlatformClock
import com.zalsavel.payments.android.readers.core.AccessibilityModeConfig
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.readers.core.HighContrastModeType
import java.util.concurrent.TimeUnit

class PinpadManagerWrapperImpl(
    private var bluepadManager: PinpadManager?,
    private val context: Context,
    private val areasReader: PinpadTouchAreasReader,
    private val clock: PlatformClock
) : PinpadManagerWrapper {

    /**
     * Resolved on first use; a NoSuchMethodError selects the mock, while a null manager or null
     * flow manager throws NullPointerException instead of falling back.
     */
    private val paymentFlowManager by lazy {
        try {
            bluepadManager!!.paymentFlowManager!!
        } catch (e: NoSuchMethodError) {
            PaymentFlowManagerMock()
        }
    }

    override fun setAccessibilityMode(mode: AccessibilityModeType?, config: AccessibilityModeConfig) {
        // A null mode is sent as -1.
        val availableMode = when (mode) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            null -> -1
        }
        // Any config other than the four HighContrastModeType values, including speech configs, is
        // sent as -1.
        val availableConfig = when (config) {
            HighContrastModeType.HighContrastBlackOnWhite -> 3
            HighContrastModeType.HighContrastBlackOnYellow -> 2
            HighContrastModeType.HighContrastWhiteOnBlack -> 1
            HighContrastModeType.HighContrastWhiteOnBlue -> 4
            else -> -1
        }
        paymentFlowManager.setAccessibilityMode(availableMode, availableConfig)
    }


    /**
     * Codes the conversion can't map are dropped, so the list may be shorter than the vendor's
     * array; with the mock it is empty.
     */
    override fun availableAccessibilityModes(): List<AccessibilityModeType>  {
        return paymentFlowManager.supportedAccessibilityModes
            .asSequence()
            .mapNotNull { it.toAccessibilityModeType() }
            .toList()
    }

    override fun availableConfigurationsForAccessibilityMode(mode: AccessibilityModeType): List<AccessibilityModeConfig> {
        // Uses the same codes as setAccessibilityMode; any other mode returns an empty list
        // without calling the vendor.
        val ttsMode = when (mode) {
            AccessibilityModeType.HighContrast -> 1
            AccessibilityModeType.Speech -> 2
            else -> return emptyList()
        }
        return paymentFlowManager.getSupportedAccessibilityTypesForMode(ttsMode)
            .asSequence()
            .mapNotNull { it.toAccessibilityModeConfig() }
            .toList()
    }

    override fun formatNumber(number: Long): String {
        return paymentFlowManager.formatAmountForTts(number)
    }

    // Opens the pinpad and blocks until it reports ready or the timeout runs out
    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(InterruptedException::class)
    private fun setPinpadReady(timeout: Long, unit: TimeUnit): Boolean {
        // The remaining wait is the timeout minus the time openPinpad took, measured on the
        // since-boot clock: a 2 s timeout with openPinpad taking 300 ms leaves 1700 ms. If
        // openPinpad overruns, waitForReady gets zero or less and returns at once.
        val startTime = clock.timeSinceBoot
        val maxWaitTime = unit.toMillis(timeout)
        val setReadyListener = SetReadyListener()
        // The listener is registered before waiting, so a ready signal sent during openPinpad is
        // kept in its flag.
        bluepadManager!!.openPinpad(setReadyListener)
        return setReadyListener.waitForReady(
            maxWaitTime - (clock.timeSinceBoot - startTime)
        )
    }

    private fun createPinpadOffListener(callback: () -> Unit): PinpadOffListenerImpl {
        return PinpadOffListenerImpl(context, callback)
    }

    override fun openPinpad(timeout: Long, unit: TimeUnit): PinpadSocket? {
        return if (setPinpadReady(timeout, unit)) {
            // The socket gets a factory for pinpad-off listeners, each bound to this wrapper's
            // context, rather than one listener.
            BlueTooth(bluepadManager!!.connector, ::createPinpadOffListener)
        } else null
    }

    override fun lockUi() {
        // Each rectangle from areasReader is added as a touch area.
        val builder = UiLock.Builder()
            .setPowerButtonLocked(true)
            .setGesturesLocked(true)
            .setNotificationsLocked(true)

        areasReader.read().forEach { rect ->
            builder.addTouchArea(rect.left, rect.top, rect.right, rect.bottom)
        }

        paymentFlowManager.lockUi(builder.build())
    }


    override fun unlockUi() {
        // Unlocking is a lockUi call with a UiLock that has no flags or touch areas set.
        paymentFlowManager.lockUi(UiLock.Builder().build())
    }


    override fun say(id: Long, message: CharSequence) {
        // silent passes the same id to stopPlayingInstruction.
        paymentFlowManager.playInstruction(id, message.toString())
    }

    override fun silent(id: Long) {
        paymentFlowManager.stopPlayingInstruction(id)
    }

    @SuppressLint("MissingPermission")
    override fun setLedLightsVisible(visible: Boolean) {
        paymentFlowManager.setLedLightsVisibility(visible)
    }

    /**
     * The ready flag is read and written only under lock, and onReady's notifyAll wakes a thread
     * blocked in waitForReady.
     */
    private class SetReadyListener : PinpadReadyListener {
        private val lock: Object
        private var ready = false
        override fun onReady() {
            synchronized(lock) {
                ready = true
                lock.notifyAll()
            }
        }

        @Throws(InterruptedException::class)
        fun waitForReady(maxWaitTime: Long): Boolean {
            synchronized(lock) {
                // A ready signal that came earlier returns true at once; otherwise one timed wait,
                // after which the flag is returned as it stands, false on timeout.
                if (!ready && maxWaitTime > 0) {
                    lock.wait(maxWaitTime)
                }
                return ready
            }
        }

        init {
            lock = Object()
        }
    }

    /**
     * Inner so it can reach bluepadManager for the two calls it forwards.
     */
    inner class PaymentFlowManagerMock : PaymentFlowManager {
        fun setLanguage(lang: String?) {}
        override fun setAccessibilityMode(mode: Int, highContrastMode: Int) {}

        @SuppressLint("MissingPermission")
        override fun setLedLightsVisibility(visible: Boolean) {
            bluepadManager!!.setLedLightsVisibility(visible)
        }

        override fun formatAmountForTts(amount: Long): String {
            return amount.toString()
        }

        /**
         * Empty arrays make availableAccessibilityModes and
         * availableConfigurationsForAccessibilityMode return empty lists.
         */
        override fun getSupportedAccessibilityModes(): IntArray {
            return IntArray(0)
        }

        override fun getSupportedAccessibilityTypesForMode(accessibilityType: Int): IntArray {
            return IntArray(0)
        }

        override fun lockUi(lock: UiLock) {
            bluepadManager!!.lockUi(lock)
        }

        override fun playInstruction(id: Long, message: String) {}
        override fun stopPlayingInstruction(id: Long) {}
    }
}
