package com.fenvevo.base.analytics.reporting;

/**
 * Tool for tracking non-fatal errors / exceptions in Crashlytics
 */
@kotlin.Deprecated(message = "Send non-fatal exceptions through your domain's ObservabilityProvider instead: https://git.example/org/app/blob/develop/app_structure.md#observability")
public interface CrashTracker {

    /**
     * Implementations decide where the throwable is recorded; CrashlyticsHelper records it as a
     * non-fatal.
     */
    void logException(Throwable throwable);
}
