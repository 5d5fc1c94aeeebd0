package com.torlatro.sdk.feature.qrc.devmode.payment;

import com.torlatro.sdk.feature.qrc.model.QrcPayment;
import com.torlatro.sdk.feature.qrc.model.QrcPaymentDetailsImpl;
import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl;

/**
 * Creates the mock QrcPayment that is served in dev mode in case of a successful payment.
 */
public final class DevModeQrcPaymentResult {

    /**
     * Creates a QrcPayment that is meant to be used as a bypass response on successful payment for development purposes.
     */
    public final QrcPayment mockSuccessQrcPaymentResult(String paymentUuid, long checkoutAmount) {
        // Only the payment UUID and the amount come from the caller. Every other field is a fixed
        // value, so all dev-mode payments are identical apart from those two.
        return new QrcPaymentImpl(
                "",
                paymentUuid,
                "3702b69c-5b53-11ed-bb53-e32a574ae480",
                "20deed0e-8387-11e9-9a65-0647a8fe5804",
                checkoutAmount,
                "GBP",
                "GB",
                "TN2WYN6SON",
                null,
                "2020-07-08T12:53:58.000+0000",
                null,
                new QrcPaymentDetailsImpl("5RD45483J23141148", null),
                null,
                4096,
                null
        );
    }


}
