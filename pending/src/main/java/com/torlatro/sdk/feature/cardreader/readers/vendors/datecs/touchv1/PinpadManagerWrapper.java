/*
 * Declares the pinpad operations a TouchV1 reader needs on top of the accessibility delegate it
 * extends: listing accessibility modes and their configurations, opening a pinpad socket within a
 * timeout, locking and unlocking the UI, and turning the LED lights on or off.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1;

import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface PinpadManagerWrapper extends PaymentsAccessibilityDelegate {
    List<String> availableAccessibilityModes();

    List<String> availableConfigurationsForAccessibilityMode(AccessibilityModeType accessibilityModeType);

    PinpadSocket openPinpad(final long timeout, final TimeUnit timeUnit);

    void lockUi();

    void unlockUi();

    void setLedLightsVisible(final boolean visible);
}
