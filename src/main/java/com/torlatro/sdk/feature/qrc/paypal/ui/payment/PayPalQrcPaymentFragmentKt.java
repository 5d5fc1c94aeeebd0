/*
 * Pairs the payment method's display name with its about-info string id in one package-visible
 * PaymentFragmentResources instance, created once when the class loads.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragmentResources;

public abstract class PayPalQrcPaymentFragmentKt {
    static final PaymentFragmentResources payPalPaymentFragmentResources =
            new PaymentFragmentResources(
                    R.string.paypal_qrc_payment_method_name,
                    R.string.paypal_qrc_payment_info_about
            );
}
