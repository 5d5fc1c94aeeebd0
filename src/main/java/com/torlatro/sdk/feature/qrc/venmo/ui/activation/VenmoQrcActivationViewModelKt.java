/*
 * Holds a package-private tag string taken from QrcPaymentType.Venmo.INSTANCE's toString when the
 * class is initialized.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation;

import com.torlatro.sdk.feature.qrc.model.QrcPaymentType;

public abstract class VenmoQrcActivationViewModelKt {
    static final String tag = QrcPaymentType.Venmo.INSTANCE.toString();
}
