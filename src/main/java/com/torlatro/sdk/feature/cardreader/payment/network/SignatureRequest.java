/*
 * Declares the fluent builder for a signature request. Setters for identifier, local id, protocol
 * state and reference accept null, and either signature or skipSignature records the signature
 * step. build() produces the JSON text. The Companion singleton creates a SignatureRequestImpl,
 * and unlike the other request factories it accepts a null LocationData.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.Signature;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.UUID;

public interface SignatureRequest {

    @NonNull
    String build();

    @NonNull
    SignatureRequest identifier(@Nullable String identifier);

    @NonNull
    SignatureRequest localId(@Nullable UUID localId);

    @NonNull
    SignatureRequest protocolState(@Nullable String state);

    @NonNull
    SignatureRequest reference(@Nullable TransactionReference reference);

    @NonNull
    SignatureRequest signature(@NonNull Signature signature);

    @NonNull
    SignatureRequest skipSignature();

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The private constructor leaves INSTANCE, exposed as COMPANION, as the only factory object.
     */
    final class Companion {
        private static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        @NonNull
        public SignatureRequest create(
                @NonNull AppInfo appInfo,
                @NonNull PlatformInfo platformInfo,
                @Nullable LocationData locationData
        ) {
            return new SignatureRequestImpl(appInfo, platformInfo, locationData);
        }
    }

}
