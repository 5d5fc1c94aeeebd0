/*
 * Times a QR-C payment for Herd analytics. reportPaymentStat stores the wall-clock start, and each
 * completion or failure call then dispatches an event running from that start to now, with its
 * result.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Herd
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.meta.PlatformClock

internal class HerdAnalyticsReporterImpl(
    variant: String,
    private val analytics: Analytics,
    private val clock: PlatformClock,
) : HerdAnalyticsReporter {

    /**
     * Null until reportPaymentStat runs, so earlier outcome calls send nothing. It is never
     * cleared, so each later outcome call sends its own event from this same start.
     */
    private var started: Long? = null
    private val type = Herd.Type.PayPalQrc(variant)

    override fun reportPaymentStat() {
        started = clock.currentWallTime
    }

    override fun reportPaymentCompleted() {
        started?.also {
            analytics.dispatch(Herd.Event(type, it, clock.currentWallTime, Herd.Result.Success))
        }
    }

    override fun reportPaymentFailed(reason: QrcTransactionFailureReason) {
        started?.also {
            analytics.dispatch(Herd.Event(type, it, clock.currentWallTime, Herd.Result.Failure(reason.toDescription())))
        }
    }

    override fun reportWebSocketFailed(reason: String?) {
        started?.also {
            // A null reason is templated as text, giving websocketError<null>.
            analytics.dispatch(Herd.Event(type, it, clock.currentWallTime, Herd.Result.Failure("websocketError<$reason>")))
        }
    }
}
