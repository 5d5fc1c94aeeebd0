/*
 * Declares reads of remote configuration values by string identifier, in plain and cached forms
 * for each value type, plus calls to clear the cache and to fetch with a delay in seconds.
 */
package com.fenvevo.analyticskit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BaseRemoteConfig {

    /**
     * Returns a primitive, so unlike the nullable String, Long and Double getters it cannot signal
     * a missing value with null.
     */
    boolean boolForIdentifier(@NonNull String identifier);

    @Nullable
    String stringForIdentifier(@NonNull String identifier);

    @Nullable
    Long longForIdentifier(@NonNull String identifier);

    @Nullable
    Double doubleForIdentifier(@NonNull String identifier);

    boolean cachedBoolForIdentifier(@NonNull String identifier);

    @Nullable
    String cachedStringForIdentifier(@NonNull String identifier);

    @Nullable
    Long cachedLongForIdentifier(@NonNull String identifier);

    @Nullable
    Double cachedDoubleForIdentifier(@NonNull String identifier);

    void clearCache();

    void fetch(long delaySeconds);
}
