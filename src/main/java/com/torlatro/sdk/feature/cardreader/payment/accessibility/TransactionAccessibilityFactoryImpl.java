/*
 * Picks the starting accessibility mode from the modes the proxy reports. It then asks the
 * configurator for that mode's configs and keeps the first HighContrastModeType among them. An
 * empty mode list, a null first element, or a config list without any HighContrastModeType each
 * yield NotRequested.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility;

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The outcome is NotRequested, or the chosen mode (SpeechMode or HighContrast) with the first
 * HighContrastModeType config that the configurator gives for it.
 */
public final class TransactionAccessibilityFactoryImpl implements TransactionAccessibilityFactory {
    private final AccessibilityServicesProxy accessibilityServicesProxy;
    /**
     * Called with the chosen AccessibilityModeType, it must return an Iterable. Elements that are
     * not HighContrastModeType are skipped.
     */
    private final Function1 accessibilityConfigurator;

    public TransactionAccessibilityFactoryImpl(AccessibilityServicesProxy accessibilityServicesProxy, Function1 accessibilityConfigurator) {
        this.accessibilityServicesProxy = accessibilityServicesProxy;
        this.accessibilityConfigurator = accessibilityConfigurator;
    }

    @Override
    public AccessibilityMode initialAccessibilityConfig() {
        List available = this.accessibilityServicesProxy.availableInitialAccessibilityModes();
        if (available.isEmpty()) {
            return AccessibilityMode.NotRequested.INSTANCE;
        } else {
            // Prefer speech mode, otherwise fall back to the first available mode
            AccessibilityModeType accessibilityModeType = AccessibilityModeType.Speech;
            if (!available.contains(accessibilityModeType)) {
                accessibilityModeType = (AccessibilityModeType) CollectionsKt.firstOrNull(available);
                // This branch is reached only with a non-empty list, so null here means the first
                // element itself is null.
                if (accessibilityModeType == null) {
                    return AccessibilityMode.NotRequested.INSTANCE;
                }
            }
            // The cast throws ClassCastException if the configurator returns anything other than
            // an Iterable, and a null return fails when the loop iterates it.
            Iterable readerConfig = (Iterable) this.accessibilityConfigurator.invoke(accessibilityModeType);
            List highContrastConfigs = new ArrayList();

            for (Object item : readerConfig) {
                if (item instanceof HighContrastModeType) {
                    highContrastConfigs.add(item);
                }
            }

            // Example: with available [HighContrast] and configs [x, hc1, hc2], where only hc1 and
            // hc2 are HighContrastModeType, the result is HighContrast(hc1).
            HighContrastModeType config = (HighContrastModeType) CollectionsKt.firstOrNull(highContrastConfigs);
            if (config == null) {
                return AccessibilityMode.NotRequested.INSTANCE;
            }
            // Any chosen mode other than Speech is wrapped as HighContrast, whatever type the
            // proxy listed first.
            return accessibilityModeType == AccessibilityModeType.Speech ? new AccessibilityMode.SpeechMode(config) : new AccessibilityMode.HighContrast(config);
        }
    }
}
