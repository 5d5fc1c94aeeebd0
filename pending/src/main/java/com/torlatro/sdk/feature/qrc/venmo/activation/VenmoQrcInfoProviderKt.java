/*
 * Factory on the VenmoQrcInfoProvider companion; the companion argument is ignored and only the
 * context reaches the implementation.
 */
package com.torlatro.sdk.feature.qrc.venmo.activation;

import android.content.Context;

public abstract class VenmoQrcInfoProviderKt {
    public static final VenmoQrcInfoProvider create(VenmoQrcInfoProvider.Companion companion, Context context) {
        return new VenmoQrcInfoProviderImpl(context);
    }
}
