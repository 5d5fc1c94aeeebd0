/*
 * Public callback through which payment code asks the host to speak messages, switch accessibility
 * mode and format numbers.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

public interface PaymentsAccessibilityDelegate {
    public fun say(id: Long, message: CharSequence)
    /**
     * Both arguments are nullable, so callers may pass null for either.
     */
    public fun setAccessibilityMode(
        mode: AccessibilityModeType?,
        config: AccessibilityModeConfig?
    )

    public fun formatNumber(number: Long): String
}
