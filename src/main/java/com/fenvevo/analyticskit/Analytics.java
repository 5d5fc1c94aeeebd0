package com.fenvevo.analyticskit;

/**
 * Interface to interact with third parties analytics services
 */
public interface Analytics extends AnalyticsEventTracker {

    /**
     * Turn on/off analytics.
     *
     * @param enabled {@code true} to enable and {@code false} to disable
     */
    void setEnabled(boolean enabled);

    /**
     * Query if analytics are enabled.
     */
    boolean isEnabled();

    /**
     * Manually flush collected data.
     */
    void flush();

}
