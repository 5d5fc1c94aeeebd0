/*
 * Wraps the given Analytics in a new AuthAnalyticsReporterImpl on each call to create an auth
 * analytics reporter.
 */
package com.torlatro.sdk.core.auth;

import com.torlatro.sdk.analytics.Analytics;

public abstract class AuthAnalyticsReporterKt {

    public static final AuthAnalyticsReporter create(AuthAnalyticsReporter.Companion companion, Analytics analytics) {
        return new AuthAnalyticsReporterImpl(analytics);
    }
}
