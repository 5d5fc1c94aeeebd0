package com.fenvevo.analyticskit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;

public interface Performance {

    /**
     * HTTP verbs accepted when creating an HTTP trace.
     */
    enum HTTPMethod {
        GET, PUT, POST, DELETE, HEAD, PATCH, OPTIONS, TRACE, CONNECT
    }

    /**
     * Lifecycle shared by metric and HTTP traces; attributes are keyed by name.
     */
    interface Trace {
        /**
         * Starts the trace
         */
        void start();

        /**
         * Stops the trace
         */
        void stop();

        /**
         * Sets a custom attribute for a trace instance.
         *
         * @param name  Attribute name
         * @param value Attribute value
         */
        void setAttribute(@NonNull String name, @NonNull String value);

        /**
         * Removes a custom attribute for a trace instance.
         *
         * @param name Attribute name
         */
        void unsetAttribute(@NonNull String name);
    }

    interface MetricTrace extends Trace {
        /**
         * Adds incrementBy to the named metric, whereas setMetric replaces its value.
         */
        void incrementMetric(@NonNull String metricName, long incrementBy);

        void setMetric(@NonNull String metricName, long value);
    }

    interface HTTPTrace extends Trace {
        void setResponseCode(int responseCode);

        /**
         * The content type may be null when the response has none.
         */
        void setResponseContentType(@Nullable String responseContentType);

        void setResponsePayloadSize(long responsePayloadSize);

        void setRequestPayloadSize(long requestPayloadSize);
    }

    MetricTrace createTrace(@NonNull String traceName);

    HTTPTrace createTrace(@NonNull URL url, @NonNull HTTPMethod httpMethod);

    HTTPTrace createTrace(@NonNull String url, @NonNull HTTPMethod httpMethod);

    /**
     * Turns collection of performance data on or off.
     */
    void setDataCollectionEnabled(boolean enabled);
}
