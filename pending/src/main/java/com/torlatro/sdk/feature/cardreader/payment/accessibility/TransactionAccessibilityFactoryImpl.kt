/*
 * Chooses the accessibility mode a transaction starts in. The proxy lists the initial modes that
 * are available, and Speech is preferred if it is among them. The chosen mode then goes through
 * the injected configurator, and the result is HighContrast only when that configuration contains
 * a HighContrastModeType; otherwise it is NotRequested.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType

internal typealias AccessibilityConfigurator =
    (AccessibilityModeType) -> List<AccessibilityModeConfig>

internal class TransactionAccessibilityFactoryImpl(
    private val accessibilityServicesProxy: AccessibilityServicesProxy,
    private val accessibilityConfigurator: AccessibilityConfigurator,
) : TransactionAccessibilityFactory {

    override fun initialAccessibilityConfig(): AccessibilityMode {
        val supportedAccessibilityModes = accessibilityServicesProxy.availableInitialAccessibilityModes()
        if (supportedAccessibilityModes.isEmpty()) return AccessibilityMode.NotRequested
        var mode = AccessibilityModeType.Speech
        // For example, if the available list is [A, Speech], Speech is kept; if it is [A, B], A is
        // used instead.
        if (mode !in supportedAccessibilityModes) mode =
            supportedAccessibilityModes.firstOrNull() ?: return AccessibilityMode.NotRequested
        // Only the first HighContrastModeType in the returned list is used and other entries are
        // ignored, so a chosen Speech mode with no high-contrast entry still yields NotRequested.
        return accessibilityConfigurator.invoke(mode).filterIsInstance<HighContrastModeType>()
            .firstOrNull()?.let { AccessibilityMode.HighContrast(type = it) }
            ?: AccessibilityMode.NotRequested
    }
}
