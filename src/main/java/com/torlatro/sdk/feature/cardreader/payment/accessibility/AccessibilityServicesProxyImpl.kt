/*
 * Reports which accessibility modes a payment may start in. The supplied modes are returned only
 * when the system accessibility manager is enabled and lists at least one enabled service of any
 * feedback type; otherwise the list is empty.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

internal class AccessibilityServicesProxyImpl(
    private val context: Context,
    private val modes: () -> List<AccessibilityModeType>,
) : AccessibilityServicesProxy {
    @Suppress("MagicNumber")
    private fun areAccessibilityServicesEnabled(): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val enabledAccessibilityServices =
            accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        return accessibilityManager.isEnabled && enabledAccessibilityServices.isNotEmpty()
    }

    override fun availableInitialAccessibilityModes(): List<AccessibilityModeType> =
        if (areAccessibilityServicesEnabled()) {
            // The modes lambda is called again on each request, so the result follows its current
            // value.
            modes()
        } else {
            emptyList()
        }
}
