/*
 * Declares where the accessibility modes that are available when a transaction starts come from.
 * The companion's create builds AccessibilityServicesProxyImpl from an Android Context and a
 * no-argument function.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface AccessibilityServicesProxy {

    List availableInitialAccessibilityModes();

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        public final AccessibilityServicesProxy create(Context context, Function0 function) {
            return new AccessibilityServicesProxyImpl(context, function);
        }
    }
}
