/*
 * Gives internal code the analytics reporter, user configuration and translations through the
 * feature instance in CardReaderFeatureKt.delegate.
 */
package com.torlatro.sdk.feature.cardreader.ui;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import com.torlatro.sdk.feature.cardreader.readers.core.UserConfigRepository;
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter;

public interface InternalDependencyHolder {

    Companion Companion_2 = Companion.$$INSTANCE;

    InternalAnalyticsReporter getAnalyticsReporter();

    UserConfigRepository getUserConfigRepository();

    Translations getTranslations();


    public static final class Companion {

        static final Companion $$INSTANCE = new Companion();

        /**
         * Reads the volatile delegate once into a local, so the null check and the return see the
         * same value. While it is unassigned, this throws CardReaderFeatureNotInitializedException
         * instead of returning null.
         */
        public final InternalDependencyHolder getInstance() {
            CardReaderFeatureImpl impl = CardReaderFeatureKt.delegate;
            if (impl == null) {
                throw new CardReaderFeatureNotInitializedException();
            }
            return impl;
        }

        private Companion() {
        }
    }
}
