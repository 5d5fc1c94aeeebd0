/*
 * Defines the hook that gets the old state, the new state and the action behind each transaction
 * change. An extension on the empty companion builds the default implementation from a transaction
 * reporter and a herd reporter. A state helper tells which states count as post-scan when a
 * failure is reported.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.Action
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State

internal interface TransactionAnalyticsAdapter {
    fun map(
        old: State,
        state: State,
        action: Action
    )

    companion object
}

/**
 * Written as a companion extension, so callers write TransactionAnalyticsAdapter.create(...)
 * without naming the implementation class.
 */
internal fun TransactionAnalyticsAdapter.Companion.create(
    reporter: TransactionAnalyticsReporter,
    herd: HerdAnalyticsReporter
): TransactionAnalyticsAdapter =
    TransactionAnalyticsAdapterImpl(reporter, herd)

// Whether the transaction had reached a state where a failure counts as a failed payment
internal fun State.isPostScan() = when (this) {
    is State.Completed -> true
    is State.FetchingResult -> true
    is State.FetchingUrl -> true
    is State.HasSocket.Processed -> true
    is State.HasSocket.Scanned -> true
    is State.Failed -> false
    is State.HasSocket.Subscribed -> false
    is State.HasSocket.Subscribing -> false
    is State.HasSocket.Connecting -> false
    is State.Initial -> false
}
