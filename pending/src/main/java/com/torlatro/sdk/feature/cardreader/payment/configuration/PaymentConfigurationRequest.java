package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

/**
 * Represents request to get payment configuration
 */
public interface PaymentConfigurationRequest {

    /**
     * Build a string to use as request body
     * @return String representation of a JSON object
     */
    String build();

    public final static Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        /**
         * The request body is assembled once, here at creation. Later calls to build() only
         * serialize that same object.
         */
        public final PaymentConfigurationRequest create(AppInfo appInfo, PlatformInfo platformInfo) {
            return new PaymentConfigurationRequestImpl(appInfo, platformInfo);
        }
    }
}
