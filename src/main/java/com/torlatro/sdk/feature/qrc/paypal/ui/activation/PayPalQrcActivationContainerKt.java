/*
 * Provides, at package scope, the activation container resources, which carry only the payment
 * method's display name string id.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationContainerResources;

public abstract class PayPalQrcActivationContainerKt {

    static final ActivationContainerResources payPalQrcActivationResources =
            new ActivationContainerResources(
                    R.string.paypal_qrc_payment_method_name
                    );
}
