/*
 * Declares a chained builder for an update request body. The Factory singleton creates it from
 * app, platform and location data, each setter returns the builder, and build turns the collected
 * fields into a string.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.List;

public interface UpdateRequest {

    Factory Factory_2 = Factory.$$INSTANCE;

    UpdateRequest context(String context);

    /**
     * Returns the request as built so far, so any setter called afterwards is missing from the
     * returned string.
     */
    String build();

    UpdateRequest protocolState(String state);

    UpdateRequest responses(List<byte[]> list);

    UpdateRequest serial(String serial);


    public static final class Factory {

        static final Factory $$INSTANCE = new Factory();

        // Creates a [UpdateRequest].
        public final UpdateRequest create(AppInfo appInfo, PlatformInfo platformInfo, LocationData locationData) {
            return new UpdateRequestImpl(appInfo, platformInfo, locationData);
        }

        private Factory() {
        }
    }
}
