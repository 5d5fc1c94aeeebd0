package com.zalsavel.payments.android.payment.accessibility

import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.readers.core.AccessibilityModeConfig
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.readers.core.HighContrastModeType

/**
 * This class implements the "config" semantic to determine which configuration should be applied during a transaction.
 */
class TransactionAccessibilityFactoryImpl(
    private val accessibilityServicesProxy: AccessibilityServicesProxy,
    private val accessibilityConfigurator: (configType: AccessibilityModeType) -> List<AccessibilityModeConfig>
) : TransactionAccessibilityFactory{

    /**
     * Picks the initial accessibility mode from the available ones, preferring Speech, and returns the
     * [AccessibilityMode] to apply.
     *
     * @return
     *      the [AccessibilityMode] that should be applied for the transaction.
     */
    override fun initialAccessibilityConfig(): AccessibilityMode {
        val availableModes = accessibilityServicesProxy.availableInitialAccessibilityModes()
        if(availableModes.isEmpty())
            return AccessibilityMode.NotRequested

        // Speech wins whenever it is present, wherever it sits in the list. Otherwise the first
        // listed mode is used.
        val mode =
            if (availableModes.contains(AccessibilityModeType.Speech))
                AccessibilityModeType.Speech
            else
                availableModes.firstOrNull()
                    ?: return AccessibilityMode.NotRequested
        // Only HighContrastModeType configs are kept; the first one becomes SpeechMode when Speech
        // was chosen, else HighContrast. No such config gives NotRequested.
        return accessibilityConfigurator.invoke(mode).filterIsInstance<HighContrastModeType>().firstOrNull()
            ?.let { if (mode == AccessibilityModeType.Speech) AccessibilityMode.SpeechMode(it) else AccessibilityMode.HighContrast(it) }
            ?: AccessibilityMode.NotRequested
    }
}
