/*
 * Defines what transactions report to analytics: state transitions go through one report overload
 * and discrete events through the other. The companion object is itself a factory function that
 * delegates to the TransactionAnalyticsReporterImpl constructor, so callers can write
 * TransactionAnalyticsReporter(analytics, profile, loop).
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent

internal interface TransactionAnalyticsReporter {
    fun report(from: Transaction.State, to: Transaction.State)
    fun report(event: Event)

    sealed class Event {

        class AbortTransactionResult(val clientSessionId: String, val abortStatus: Boolean) : Event()

        // recoveryStatus tells whether any HTTP response arrived during recovery, and
        // transactionStatus is the parsed result, or null when there is none.
        class RecoverTransactionResult(val clientSessionId: String, val recoveryStatus: Boolean, val transactionStatus: String?) : Event()

        class FcCompletedDetachedFromReader(val info: PurchaseInfo) : Event()

        class TippingInProgressEvent(val tippingEvent: TippingEvent, val purchaseInfo: PurchaseInfo, val readerInfo: SelectedReaderInfo) : Event()

        class TippingCompletedTrackEvent(
            val gratuityStatus: GratuityManager.GratuityStatus,
            val tippingCompletedEvent: TippingCompletedEvent,
            val purchaseInfo: PurchaseInfo,
            val readerInfo: SelectedReaderInfo,
        ) : Event()
    }

    companion object : (Analytics, State<UserConfig?>, EventsLoop) -> TransactionAnalyticsReporter by ::TransactionAnalyticsReporterImpl
}
