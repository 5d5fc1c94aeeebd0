/*
 * Contract for remote configuration values looked up by string identifier. Each value type, plus
 * feature configurations, has a plain lookup and a cached-prefixed variant. fetch takes a cache
 * expiration and clearCache drops stored values. A Notifier installed with setNotifier is the
 * receiver for loading, success and failure callbacks.
 */
package com.fenvevo.analyticskit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

public interface RemoteConfig {
    @Nullable
    String stringForIdentifier(@NonNull String identifier);

    @Nullable
    Long longForIdentifier(@NonNull String identifier);

    @Nullable
    Double doubleForIdentifier(@NonNull String identifier);

    /**
     * Boolean lookups return a primitive, so unlike the nullable lookups they cannot signal a
     * missing value, only true or false.
     */
    boolean boolForIdentifier(@NonNull String identifier);

    @Nullable
    String cachedStringForIdentifier(@NonNull String identifier);

    @Nullable
    Long cachedLongForIdentifier(@NonNull String identifier);

    @Nullable
    Double cachedDoubleForIdentifier(@NonNull String identifier);

    boolean cachedBoolForIdentifier(@NonNull String identifier);

    @Nullable
    RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(@NonNull String identifier);

    @Nullable
    RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(@NonNull String identifier);

    void clearCache();

    void fetch(long cacheExpiration);

    long lastSuccessfulFetchTimeMillis();

    /**
     * Callbacks for the three stages of a config update: loading started, succeeded, or failed.
     */
    interface Notifier {
        void onConfigUpdateLoading();

        void onConfigUpdateSuccess();

        void onConfigUpdateFailed();
    }

    void setNotifier(@NonNull Notifier notifier);

    /**
     * Marked non-null, so an implementation has to supply some notifier even before setNotifier
     * has been called.
     */
    @NonNull
    Notifier getNotifier();
}
