/*
 * Performance implementation that records nothing: each createTrace overload returns a fresh trace
 * object whose start, stop, attribute, metric and payload methods are empty, and
 * setDataCollectionEnabled has no effect. No overload returns null. Callers can therefore run the
 * usual create, start, set values, stop sequence without null checks.
 */
package com.fenvevo.analyticskit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;

public class NoopPerformance implements Performance {
    @Override
    public MetricTrace createTrace(@NonNull String traceName) {
        // A new trace on each call even though it holds no state; the trace name is neither stored
        // nor validated.
        return new NoopMetricTrace();
    }

    @Override
    public HTTPTrace createTrace(@NonNull URL url, @NonNull HTTPMethod httpMethod) {
        // Both HTTP overloads ignore the URL and method, so a malformed URL string passed to the
        // String overload raises no error here.
        return new NoopHTTPTrace();
    }

    @Override
    public HTTPTrace createTrace(@NonNull String url, @NonNull HTTPMethod httpMethod) {
        return new NoopHTTPTrace();
    }

    @Override
    public void setDataCollectionEnabled(boolean enabled) {
        // Empty
    }

    /**
     * Public and static so it can be built directly; any call order, including stop before start
     * or repeated stops, is accepted and ignored.
     */
    public static class NoopMetricTrace implements MetricTrace {
        @Override
        public void incrementMetric(@NonNull String metricName, long incrementBy) {
            // Empty
        }

        @Override
        public void setMetric(@NonNull String metricName, long value) {
            // Empty
        }

        @Override
        public void start() {
            // Empty
        }

        @Override
        public void stop() {
            // Empty
        }

        @Override
        public void setAttribute(@NonNull String name, @NonNull String value) {
            // Empty
        }

        @Override
        public void unsetAttribute(@NonNull String name) {
            // Empty
        }
    }

    /**
     * Accepts and ignores any value, including negative payload sizes, out-of-range response codes
     * and a null content type.
     */
    public static class NoopHTTPTrace implements HTTPTrace {
        @Override
        public void setResponseCode(int responseCode) {
            // Empty
        }

        @Override
        public void setResponseContentType(@Nullable String responseContentType) {
            // Empty
        }

        @Override
        public void setResponsePayloadSize(long responsePayloadSize) {
            // Empty
        }

        @Override
        public void setRequestPayloadSize(long requestPayloadSize) {
            // Empty
        }

        @Override
        public void start() {
            // Empty
        }

        @Override
        public void stop() {
            // Empty
        }

        @Override
        public void setAttribute(@NonNull String name, @NonNull String value) {
            // Empty
        }

        @Override
        public void unsetAttribute(@NonNull String name) {
            // Empty
        }
    }
}
