package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason

/**
 * Sealed class which contains the server response for a successful refund, as well as error responses.
 *
 */
sealed class QrcRefundPaymentResult {
    /**
     * The payment result has been successfully retrieved.
     *
     * @param payment Provides payment information for successful payments.
     */
    class Completed(val payment: QrcPayment) : QrcRefundPaymentResult()

    /**
     * The operation cannot be carried out based on state.
     *
     * @param reason Contains the [RefundFailureReason].
     */
    class Failed(val reason: RefundFailureReason) : QrcRefundPaymentResult()
}
