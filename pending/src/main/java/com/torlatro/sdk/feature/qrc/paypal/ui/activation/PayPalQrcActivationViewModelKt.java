/*
 * Derives a package-wide tag from the payment type object's string form.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation;

import com.torlatro.sdk.feature.qrc.model.QrcPaymentType;

public abstract class PayPalQrcActivationViewModelKt {

    static final String tag = QrcPaymentType.PayPal.INSTANCE.toString();
}
