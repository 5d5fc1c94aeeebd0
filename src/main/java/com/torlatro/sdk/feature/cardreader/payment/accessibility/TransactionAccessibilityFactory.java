/*
 * Chooses the accessibility mode a transaction starts in. The companion's create wires a factory
 * to a proxy that lists the available modes and to a configurator function that maps a mode to its
 * reader configs.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility;

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode;

import kotlin.jvm.functions.Function1;

public interface TransactionAccessibilityFactory {

    AccessibilityMode initialAccessibilityConfig();

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        public final TransactionAccessibilityFactory create(AccessibilityServicesProxy accessibilityServicesProxy, Function1 accessibilityConfigurator) {
            return new TransactionAccessibilityFactoryImpl(accessibilityServicesProxy, accessibilityConfigurator);
        }
    }
}
