/*
 * Contract through which a payment flow formats numbers as text, announces text after a delay, and
 * switches the reader into an accessibility mode with its configuration.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility;

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

public interface PaymentsAccessibilityDelegate {

    String formatNumber(long number);

    void say(long delay, CharSequence text);

    void setAccessibilityMode(AccessibilityModeType accessibilityModeType, AccessibilityModeConfig accessibilityModeConfig);
}
