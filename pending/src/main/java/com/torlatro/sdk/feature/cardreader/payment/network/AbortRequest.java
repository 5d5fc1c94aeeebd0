/*
 * Declares a fluent builder for an abort request: each setter returns the builder so calls can
 * chain, and build() turns what was set into a JSON string. The Companion singleton is the factory
 * and returns an AbortRequestImpl seeded with app, platform and location details.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.UUID;

public interface AbortRequest {

    /**
     * Call after the setters; the returned text reflects everything set up to that point.
     */
    @NonNull
    String build();

    @NonNull
    AbortRequest identifier(@Nullable String identifier);

    @NonNull
    AbortRequest localId(@NonNull UUID localId);

    @NonNull
    AbortRequest reference(@NonNull TransactionReference reference);

    @NonNull
    AbortRequest reason(@Nullable String reason);

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The private constructor leaves INSTANCE, exposed as COMPANION, as the only Companion.
     */
    final class Companion {
        private static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        @NonNull
        public AbortRequest create(
                @NonNull AppInfo appInfo,
                @NonNull PlatformInfo platformInfo,
                @NonNull LocationData locationData
        ) {
            return new AbortRequestImpl(appInfo, platformInfo, locationData);
        }
    }

}
