/*
 * Keeps two default file names and a dispatch interval as constants.
 */
package com.stripe.core.logging.dagger;

import java.time.Duration;

public final class EventLoggerModuleKt {

    private static final String DEFAULT_EVENTS_FILE = "events_json_wire";
    private static final String DEFAULT_LEGACY_EVENTS_FILE = "events_wire";
    /**
     * Evaluated once at class load: 30 seconds becomes 30000 milliseconds.
     */
    final static long DEFAULT_DISPATCH_INTERVAL_MILLIS = Duration.ofSeconds(30).toMillis();
}
