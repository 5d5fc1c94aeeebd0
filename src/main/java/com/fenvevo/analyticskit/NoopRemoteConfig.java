/*
 * RemoteConfig that never fetches or caches anything. Boolean lookups report false, and string,
 * long, double and feature configuration lookups, cached or not, report null. The last fetch time
 * is 0, so callers see every identifier as unset and take their null or default paths.
 */
package com.fenvevo.analyticskit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

public class NoopRemoteConfig implements RemoteConfig {
    @Override
    @NonNull
    public Notifier getNotifier() {
        // A new NoopNotifier on every call, and setNotifier keeps nothing, so a notifier passed in
        // is never the one returned here.
        return new NoopNotifier();
    }

    @Override
    public boolean boolForIdentifier(@NonNull String identifier) {
        return false;
    }

    @Override
    public boolean cachedBoolForIdentifier(@NonNull String identifier) {
        return false;
    }

    @Nullable
    @Override
    public Double cachedDoubleForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Nullable
    @Override
    public Long cachedLongForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Nullable
    @Override
    public String cachedStringForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Override
    public void clearCache() {
        // Empty
    }

    @Nullable
    @Override
    public Double doubleForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Override
    public void fetch(long cacheExpiration) {
        // Empty
    }

    @Override
    public long lastSuccessfulFetchTimeMillis() {
        // 0 stands for no successful fetch ever recorded; an elapsed-time check such as now minus
        // this value yields the whole current epoch time.
        return 0;
    }

    @Nullable
    @Override
    public Long longForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Override
    public void setNotifier(@NonNull Notifier notifier) {
        // Empty
    }

    @Nullable
    @Override
    public String stringForIdentifier(@NonNull String identifier) {
        return null;
    }

    @Nullable
    @Override
    public RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(@NonNull String identifier) throws IllegalStateException {
        // Declared to throw IllegalStateException but never does; both feature configuration
        // lookups return null.
        return null;
    }

    @Nullable
    @Override
    public RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(@NonNull String identifier) throws IllegalStateException {
        return null;
    }
}
