/*
 * RemoteConfig implementation that never fetches or stores anything: fetch, clearCache and
 * setNotifier do nothing, and every lookup, cached or not, yields null for object types and false
 * for booleans.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;

import javax.inject.Inject;

public class RemoteConfigurationStub implements RemoteConfig {

    @Inject
    public RemoteConfigurationStub() {}

    @Override
    public void fetch(long cacheExpirationTimeMillis) {}

    /**
     * Always 0, since fetch performs no fetch and nothing records a fetch time.
     */
    @Override
    public long lastSuccessfulFetchTimeMillis() { return 0; }

    @Override
    public void clearCache() {}

    @Nullable
    @Override
    public String stringForIdentifier(@NonNull String identifier) { return null; }

    /**
     * Cached and live boolean lookups both return false, so a flag read through this class is off
     * whatever identifier is given.
     */
    @Override
    public boolean cachedBoolForIdentifier(@NonNull String identifier) { return false; }

    @Override
    public boolean boolForIdentifier(@NonNull String identifier) { return false; }

    /**
     * Numeric lookups return null rather than 0, so a caller that unboxes the Long without a null
     * check gets a NullPointerException.
     */
    @Nullable
    @Override
    public Long cachedLongForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public Long longForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public String cachedStringForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public Double cachedDoubleForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public Double doubleForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public RemoteFeatureConfiguration cachedRemoteFeatureConfigurationForIdentifier(@NonNull String identifier) { return null; }

    @Nullable
    @Override
    public RemoteFeatureConfiguration remoteFeatureConfigurationForIdentifier(@NonNull String identifier) { return null; }

    @Override
    public void setNotifier(@NonNull Notifier notifier) {}

    @NonNull
    @Override
    public Notifier getNotifier() {
        return null;
    }
}
