/*
 * Fluent builder interface for the JSON body of a configuration request. Each setter returns a
 * ConfigRequest so calls can chain, and build produces the final string.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.List;

public interface ConfigRequest {
    Companion companion = Companion.INSTANCE;

    String build();

    ConfigRequest chunkSize(int i);

    ConfigRequest context(String str);

    ConfigRequest currency(String str);

    ConfigRequest identifier(String str);

    ConfigRequest protocolState(String str);

    ConfigRequest responses(List list);

    ConfigRequest serial(String str);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Every request starts with SDK, location and platform details already filled in by the
         * ConfigRequestImpl constructor, and the setters then add reader-specific keys.
         */
        public final ConfigRequest create(AppInfo appInfo, PlatformInfo platformInfo, LocationData locationData) {
            return new ConfigRequestImpl(appInfo, platformInfo, locationData);
        }
    }
}
