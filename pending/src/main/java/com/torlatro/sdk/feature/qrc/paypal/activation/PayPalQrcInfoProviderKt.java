/*
 * Builds the default PayPalQrcInfoProvider from a user module and a context; the companion
 * argument is never read.
 */
package com.torlatro.sdk.feature.qrc.paypal.activation;

import android.content.Context;

import com.torlatro.sdk.core.user.UserModule;

public abstract class PayPalQrcInfoProviderKt {
    public static final PayPalQrcInfoProvider create(PayPalQrcInfoProvider.Companion companion, UserModule userModule, Context context) {
        return new PayPalQrcInfoProviderImpl(userModule, context);
    }
}
