/*
 * Wires a QrcTransactionInternalImpl from its dependencies and maps socket error types to public
 * failure reasons. When the transaction info carries a reference, the service and the socket share
 * one derived OkHttp client with a ReferenceInterceptor. Otherwise the given client is used as is.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.payment.PaymentTypeValidator
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsAdapter
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.network.QrcService
import com.torlatro.sdk.feature.qrc.network.QrcSocket
import com.torlatro.sdk.feature.qrc.network.ReferenceInterceptor
import com.torlatro.sdk.feature.qrc.network.create

import okhttp3.OkHttpClient

internal fun QrcTransactionInternal.Companion.create(
    type: QrcPaymentType,
    internal: QrcTransactionInfoInternal,
    validator: PaymentTypeValidator,
    client: OkHttpClient,
    info: LocationInfo,
    adapter: TransactionAnalyticsAdapter,
    loop: EventsLoop,
    log: Log
): QrcTransactionInternal {
    // newBuilder shares the original client's pool and settings, so adding the interceptor leaves
    // the caller's client unchanged.
    val newClient = internal.reference?.let { client.newBuilder().addInterceptor(ReferenceInterceptor(it)).build() } ?: client
    // The socket is passed as a factory lambda, so no socket exists until the implementation calls
    // it. Each call builds a new socket for the transaction id.
    return QrcTransactionInternalImpl(
        internal,
        validator,
        QrcService.create(type, internal.id, newClient, log),
        { QrcSocket.create(internal.id, newClient, loop, log) },
        info,
        adapter,
        loop,
        log
    )
}

/**
 * Only Timeout and Cancelled keep a distinct reason; every other socket error becomes
 * TechnicalError.
 */
internal fun QrcSocket.ErrorType.toFailureReason(): QrcTransactionFailureReason = when (this) {
    is QrcSocket.ErrorType.Unknown -> QrcTransactionFailureReason.TechnicalError
    is QrcSocket.ErrorType.CaptureIssue -> QrcTransactionFailureReason.TechnicalError
    is QrcSocket.ErrorType.IllegalState -> QrcTransactionFailureReason.TechnicalError
    is QrcSocket.ErrorType.FailedToHandle -> QrcTransactionFailureReason.TechnicalError
    is QrcSocket.ErrorType.Timeout -> QrcTransactionFailureReason.Timeout
    is QrcSocket.ErrorType.Cancelled -> QrcTransactionFailureReason.CancelledByBuyer
    is QrcSocket.ErrorType.Failed -> QrcTransactionFailureReason.TechnicalError
}
