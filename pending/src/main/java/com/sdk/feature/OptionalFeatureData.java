/*
 * Immutable value of three optional-feature flags, created either all false or from an
 * OptionalFeatures model. Equality, hashing and toString all cover the same three fields.
 */
package com.sdk.feature;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.OptionalFeatures;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionalFeatureData {
    public final boolean dataStorageSupported;

    public final boolean extendedLoggingSupported;

    public final boolean tearingRecoverySupported;

    /**
     * Private, so instances come only from the two public constructors.
     */
    private OptionalFeatureData(boolean dataStorageSupported, boolean extendedLoggingSupported, boolean tearingRecoverySupported) {
        this.dataStorageSupported = dataStorageSupported;
        this.extendedLoggingSupported = extendedLoggingSupported;
        this.tearingRecoverySupported = tearingRecoverySupported;
    }

    public OptionalFeatureData() {
        this(false, false, false);
    }

    /**
     * Reads each getter once into a primitive field, so later changes to the model are not
     * reflected here.
     */
    public OptionalFeatureData(@NotNull OptionalFeatures features) {
        this(features.getDataStorageSupported(), features.getExtendedLoggingSupported(), features.getTearingRecoverySupported());
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise the type and all three flags must match.
        if (this != obj) {
            return (obj instanceof OptionalFeatureData) && this.dataStorageSupported == ((OptionalFeatureData) obj).dataStorageSupported && this.extendedLoggingSupported == ((OptionalFeatureData) obj).extendedLoggingSupported && this.tearingRecoverySupported == ((OptionalFeatureData) obj).tearingRecoverySupported;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the flags as base-31 digits, so (true, false, true) gives (1*31+0)*31+1 = 962
        // and equal objects hash equally.
        return ((((this.dataStorageSupported ? 1 : 0) * 31) + (this.extendedLoggingSupported ? 1 : 0)) * 31) + (this.tearingRecoverySupported ? 1 : 0);
    }

    @Override
    @NotNull
    public final String toString() {
        return "OptionalFeatureData(dataStorageSupported=" + this.dataStorageSupported + ", extendedLoggingSupported=" + this.extendedLoggingSupported + ", tearingRecoverySupported=" + this.tearingRecoverySupported + ")";
    }
}
