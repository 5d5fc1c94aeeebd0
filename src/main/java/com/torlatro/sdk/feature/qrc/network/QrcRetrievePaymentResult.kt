/*
 * Carries a payment retrieval outcome as either the retrieved payment or the reason retrieval
 * failed.
 */
package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason

sealed class QrcRetrievePaymentResult {



    /**
     * Internal constructors let only this module create either result, though callers elsewhere
     * can read them.
     */
    class Completed internal constructor(val payment: QrcPayment) : QrcRetrievePaymentResult()
    class Failed internal constructor(val reason: RetrieveFailureReason) : QrcRetrievePaymentResult()
}
