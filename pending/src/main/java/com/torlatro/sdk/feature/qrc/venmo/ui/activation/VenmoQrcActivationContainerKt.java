/*
 * Holds one package-private ActivationContainerResources for Venmo, built from the payment method
 * name string id.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation;

import com.torlatro.sdk.feature.qrc.ui.activation.ActivationContainerResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoQrcActivationContainerKt {
    static final ActivationContainerResources venmoQrcActivationResources = new ActivationContainerResources(
            R.string.venmo_qrc_payment_method_name
    );
}
