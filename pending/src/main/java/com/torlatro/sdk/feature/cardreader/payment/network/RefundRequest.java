/*
 * Declares the fluent builder for a refund request: amount, cardPaymentUuid and reference each
 * return the builder, and build() yields the JSON text. The Companion singleton creates a
 * RefundRequestImpl seeded with app, platform and location data.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

public interface RefundRequest {

    @NonNull
    String build();

    @NonNull
    RefundRequest amount(long amount);

    @NonNull
    RefundRequest cardPaymentUuid(@NonNull String cardPaymentUuid);

    @NonNull
    RefundRequest reference(@NonNull TransactionReference reference);

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * With a private constructor, INSTANCE, exposed as COMPANION, is the only factory object.
     */
    final class Companion {
        private static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        @NonNull
        public RefundRequest create(
                @NonNull AppInfo appInfo,
                @NonNull PlatformInfo platformInfo,
                @NonNull LocationData locationData
        ) {
            return new RefundRequestImpl(appInfo, platformInfo, locationData);
        }
    }

}
