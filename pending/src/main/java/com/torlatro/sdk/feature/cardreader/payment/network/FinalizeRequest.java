/*
 * Declares the fluent builder for a finalize request: identifier, localId and reference each
 * return the builder for chaining, and build() produces the JSON text. The Companion singleton
 * creates a FinalizeRequestImpl from app, platform and location details.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.UUID;

public interface FinalizeRequest {

    @NonNull
    String build();

    @NonNull
    FinalizeRequest identifier(@Nullable String identifier);

    @NonNull
    FinalizeRequest localId(@NonNull UUID localId);

    @NonNull
    FinalizeRequest reference(@NonNull TransactionReference reference);

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The private constructor keeps INSTANCE, exposed as COMPANION, as the single factory object.
     */
    final class Companion {
        private static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        @NonNull
        public FinalizeRequest create(
                @NonNull AppInfo appInfo,
                @NonNull PlatformInfo platformInfo,
                @NonNull LocationData locationData
        ) {
            return new FinalizeRequestImpl(appInfo, platformInfo, locationData);
        }
    }

}
