/*
 * Turns a response string into a PaymentConfigurationResponse and reports unreadable input with
 * IOException. The companion's create returns a new PaymentConfigurationResponseParserImpl on each
 * call.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import java.io.IOException;

public interface PaymentConfigurationResponseParser {

    PaymentConfigurationResponse parse(String response) throws IOException;

    public final static Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        public final PaymentConfigurationResponseParser create() {
            return new PaymentConfigurationResponseParserImpl();
        }
    }
}
