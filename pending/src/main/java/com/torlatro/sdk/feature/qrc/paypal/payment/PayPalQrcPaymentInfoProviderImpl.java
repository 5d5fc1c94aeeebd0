/*
 * Supplies the text for the payment info "learn more" screen. Each call asks the user module for
 * the current country, picks the US or the general string resource, and resolves it through the
 * held context. Nothing is cached, so a country change shows up on the next call.
 */
package com.torlatro.sdk.feature.qrc.paypal.payment;

import android.content.Context;

import com.torlatro.android.entities.CountryId;
import com.torlatro.sdk.core.user.UserModule;
import com.torlatro.sdk.feature.qrc.paypal.R;

public final class PayPalQrcPaymentInfoProviderImpl implements PayPalQrcPaymentInfoProvider {

    public final UserModule userModule;
    public final Context context;

    public PayPalQrcPaymentInfoProviderImpl(UserModule userModule,
                                     Context context) {
        this.userModule = userModule;
        this.context = context;
    }

    @Override
    public String getLearnMoreBody() {
        CountryId countryId = userModule.getCountryId();
        // Only an exact match with the US country id selects the US variant. Any other country,
        // and a null result from getCountryId, falls through to the general text.
        if (countryId == CountryId.US) {
            return context.getString(R.string.paypal_qrc_payment_info_lean_more_body_us);
        }
        return context.getString(R.string.paypal_qrc_payment_info_lean_more_body);
    }

    @Override
    public String getLearnMoreFooter() {
        int body2LabelId;
        CountryId countryId = userModule.getCountryId();
        // Same country test as getLearnMoreBody, but it chooses between the second-body strings
        // that serve as the footer.
        if (countryId == CountryId.US) {
            body2LabelId = R.string.paypal_qrc_payment_info_lean_more_body_2_us;
        } else {
            body2LabelId = R.string.paypal_qrc_payment_info_lean_more_body_2;
        }
        return context.getString(body2LabelId);
    }
}
