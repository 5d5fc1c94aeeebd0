package com.torlatro.sdk.feature.qrc.devmode.refund;

import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund;

/**
 * Creates the mock QrcRefund that is served in dev mode in case of a successful refund.
 */
public final class DevModeQrcRefundResult {

    /**
     * Creates a QrcRefund that is meant to be used as a bypass response on successful refund for development purposes.
     */
    public final QrcRefund mockSuccessQrcRefund(String refundUuid, String referencePaymentUuid, long refundAmount) {
        // Only the refund UUID, the referenced payment UUID and the amount vary per call. The
        // remaining fields are fixed values shared by every mock refund.
        return new QrcRefund(
                refundUuid,
                refundAmount,
                1000L,
                referencePaymentUuid,
                "6VE826082H938612A",
                "c1ee606d-5b54-11ed-8c7e-9873cea95625"
        );
    }


}
