package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason

/**
 * Maintains analytics events for QR-C payment.
 */
internal interface HerdAnalyticsReporter {

    /**
     * The payment transaction has started.
     */
    fun reportPaymentStat()

    /**
     * The payment transaction has completed.
     */
    fun reportPaymentCompleted()

    /**
     * The transaction failed.
     */
    fun reportPaymentFailed(reason: QrcTransactionFailureReason)

    /**
     * The web socket connection has failed.
     */
    fun reportWebSocketFailed(reason: String?)

    /**
     * Left empty so HerdAnalyticsReporter.create can be declared as an extension that picks the
     * variant from the payment type.
     */
    companion object
}
