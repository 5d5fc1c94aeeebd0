/*
 * Factory that wraps the given user module and context in a new PayPalQrcPaymentInfoProviderImpl,
 * returning a fresh instance on every call.
 */
package com.torlatro.sdk.feature.qrc.paypal.payment;

import android.content.Context;

import com.torlatro.sdk.core.user.UserModule;

public abstract class PayPalQrcPaymentInfoProviderKt {
    public static final PayPalQrcPaymentInfoProvider create(
            PayPalQrcPaymentInfoProvider.Companion companion,
            UserModule userModule,
            Context context
    ) {
        PayPalQrcPaymentInfoProviderImpl paymentInfoProvider =
                new PayPalQrcPaymentInfoProviderImpl(userModule, context);
        return paymentInfoProvider;
    }
}
