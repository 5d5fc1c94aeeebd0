/*
 * Holds package-private PaymentFragmentResources for Venmo, built from the payment method name and
 * the info-about string ids, in that order.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoQrcPaymentFragmentKt {
    static final PaymentFragmentResources venmoPaymentFragmentResources = new PaymentFragmentResources(
            R.string.venmo_qrc_payment_method_name,
            R.string.venmo_qrc_payment_info_about
    );
}
