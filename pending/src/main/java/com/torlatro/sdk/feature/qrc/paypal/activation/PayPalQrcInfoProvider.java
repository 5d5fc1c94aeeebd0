/*
 * Declares the PayPal QR-code activation content on top of QrcInfoProvider, with a singleton
 * Companion that the create function takes as its receiver.
 */
package com.torlatro.sdk.feature.qrc.paypal.activation;

import com.torlatro.sdk.feature.qrc.ui.activation.QrcInfoProvider;

public interface PayPalQrcInfoProvider extends QrcInfoProvider {
    Companion Companion_2 = Companion.INSTANCE;

    int getActivationCarouselText1();

    int getActivationCarouselText4();

    String getDetailsBody();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
