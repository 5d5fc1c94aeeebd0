/*
 * Reports the change between two configuration states for a given reader model, where both states
 * hold a configuration.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import kotlin.jvm.functions.Function1;

public interface PaymentConfigurationAnalyticsReporter {

    void report(ReaderModel readerModel, PaymentConfigurationManager.State.HasConfiguration previous, PaymentConfigurationManager.State.HasConfiguration current);

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    public final class Companion implements Function1<Analytics, PaymentConfigurationAnalyticsReporter> {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        /**
         * The companion doubles as a Function1 from Analytics to reporter, so it can be passed
         * wherever a factory function is expected. Each invoke builds a new
         * PaymentConfigurationAnalyticsReporterImpl.
         */
        @Override
        public PaymentConfigurationAnalyticsReporter invoke(Analytics analytics) {
            return new PaymentConfigurationAnalyticsReporterImpl(analytics);
        }
    }
}
