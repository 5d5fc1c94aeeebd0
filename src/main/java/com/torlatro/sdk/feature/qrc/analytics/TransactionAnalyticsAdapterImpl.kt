/*
 * Turns transaction state changes into analytics calls by comparing the old state with the new
 * one. Each event fires only on the edge where a state is entered, not while that state lasts.
 * Calls go to two sinks, the transaction reporter and the herd reporter. On failure, the action
 * that caused it decides which socket error is sent.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.feature.qrc.network.QrcSocket
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason.Timeout
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.Action
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.FetchingResult
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.FetchingUrl
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.HasSocket
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.HasSocket.Processed
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.HasSocket.Scanned
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State.Initial

internal class TransactionAnalyticsAdapterImpl(
    private val reporter: TransactionAnalyticsReporter,
    private val herd: HerdAnalyticsReporter,
) : TransactionAnalyticsAdapter {
    override fun map(
        old: State,
        state: State,
        action: Action
    ) {
        // Leaving Initial for any other state counts as the start, and both reporters hear about
        // it.
        if (old is Initial && state !is Initial) {
            reporter.reportInitTransaction()
            herd.reportPaymentStat()
        }

        // The !is check on the old state stops repeated updates inside Scanned from reporting
        // twice.
        if (old !is Scanned && state is Scanned) {
            reporter.reportQrCodeScanned()
        }

        if (old !is Processed && state is Processed) {
            reporter.reportPaymentConfirmed()
        }

        // This is true for every HasSocket state, including Connecting and Subscribing, not just
        // Scanned and Processed.
        val oldHasScanned = old is HasSocket
        val newHasScanned = state is FetchingResult

        // A socket state moving straight to FetchingResult counts as the socket finishing its
        // work.
        if (oldHasScanned && newHasScanned) {
            reporter.reportWebSocketCompleted()
        }

        if (old !is State.Completed && state is State.Completed) {
            reporter.reportFetchPaymentInfoSucceed(state.payment.type)
            herd.reportPaymentCompleted()
        }

        if (old !is State.Failed && state is State.Failed) {
            // Set once the herd reporter has had a socket failure, so the generic payment failure
            // below is not sent as well.
            var webSocketReported = false

            when (state.reason) {
                is Timeout -> {
                    reporter.reportWebSocketTimeout()
                }

                is QrcTransactionFailureReason.CancelledByBuyer -> {
                    reporter.reportCancelledByBuyer()
                }

                is QrcTransactionFailureReason.CancelledByMerchant -> {
                    reporter.reportCancelledByMerchant()
                }

                is QrcTransactionFailureReason.LocationFetchFailed -> {
                    reporter.reportNoLocationAvailable()
                }

                is QrcTransactionFailureReason.BelowMinimum -> {
                    reporter.reportBelowMinimum()
                }

                is QrcTransactionFailureReason.AboveMaximum -> {
                    reporter.reportAboveMaximum()
                }

                else -> {
                    // This applies only to failures from a socket state. An Error event sends its
                    // message to both reporters, while a Closed socket sends a message-less error
                    // to the transaction reporter only.
                    if (oldHasScanned) {
                        (action as? Action.SocketStateChanged.Event)
                            ?.event
                            ?.let { it as? QrcSocket.EventIn.Error }
                            ?.let {
                                webSocketReported = true
                                herd.reportWebSocketFailed(it.message)
                                reporter.reportWebSocketError(it.message)
                            }

                        if (action is Action.SocketStateChanged.Closed) {
                            reporter.reportWebSocketError(null)
                        }
                    }

                    // Failures from FetchingResult or FetchingUrl go to their matching fetch
                    // event.
                    if (old is FetchingResult) {
                        reporter.reportFetchPaymentInfoFailed(state.reason)
                    }

                    if (old is FetchingUrl) {
                        reporter.reportInitTransactionFailed(state.reason)
                    }
                }
            }

            // If Scanned fails on an Error event, the herd gets only reportWebSocketFailed. If
            // Scanned fails on Closed or Timeout, it gets reportPaymentFailed. A failure from
            // Subscribing sends neither.
            if (!webSocketReported && old.isPostScan()) {
                herd.reportPaymentFailed(state.reason)
            }
        }
    }
}
