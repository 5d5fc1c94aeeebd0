package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason

public interface TransactionAnalyticsReporter {
    public fun reportAboveMaximum()
    public fun reportBelowMinimum()
    public fun reportCancelledByBuyer()
    public fun reportCancelledByMerchant()
    public fun reportFetchPaymentInfoFailed(reason: QrcTransactionFailureReason)
    /**
     * type may be null, in which case the implementation reports it as "N/A".
     */
    public fun reportFetchPaymentInfoSucceed(type: String?)
    public fun reportInfoScreenClosed()
    public fun reportInfoScreenOpen()
    public fun reportInitTransaction()
    public fun reportInitTransactionFailed(reason: QrcTransactionFailureReason)
    public fun reportNoLocationAvailable()
    public fun reportPaymentConfirmed()
    public fun reportQrCodeGenerated()
    public fun reportQrCodeGenerationFailed()
    public fun reportQrCodeScanned()
    public fun reportWebSocketCompleted()
    /**
     * errorType defaults to null, and the implementation then leaves webSocketErrorType out of the
     * payload.
     */
    public fun reportWebSocketError(errorType: String? = null)
    public fun reportWebSocketTimeout()

    public companion object
}
