/*
 * Times a payment on the platform wall clock. reportPaymentStat stores the start in started. A
 * later completion, failure or WebSocket failure then dispatches a Herd$Event carrying that start,
 * the current time and a Success or Failure result. An end report that arrives before any start is
 * dropped without an event. started is not reset after dispatch, so a second end report reuses the
 * same start time.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Herd$Event;
import com.torlatro.sdk.analytics.Herd$Result;
import com.torlatro.sdk.analytics.Herd$Type;
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason;
import com.torlatro.sdk.meta.PlatformClock;

public final class HerdAnalyticsReporterImpl implements HerdAnalyticsReporter {

    public final Herd$Type.PayPalQrc type;
    public final Analytics analytics;
    public final PlatformClock clock;
    /**
     * Boxed so that null can mean "no start recorded yet". The end-report methods test for this
     * before sending anything.
     */
    public Long started;

    public HerdAnalyticsReporterImpl(String type, Analytics analytics, PlatformClock clock) {
        this.analytics = analytics;
        this.clock = clock;
        this.type = new Herd$Type.PayPalQrc(type);
    }

    @Override
    public void reportPaymentCompleted() {
        // Reads the field once into a local, so the null check and the event use the same value.
        final Long started = this.started;
        if (started != null) {
            long now = clock.getCurrentWallTime();
            final Herd$Result.Success result = Herd$Result.Success.INSTANCE;
            analytics.dispatch(new Herd$Event(type, started, now, result));
        }
    }

    @Override
    public void reportPaymentFailed(QrcTransactionFailureReason reason) {
        final Long started = this.started;
        if (started != null) {
            long now = clock.getCurrentWallTime();
            // The error code comes from toDescription; for example, a Timeout reason becomes
            // "timeout".
            final String errorCode = HerdAnalyticsReporterKt.toDescription(reason);
            final Herd$Result.Failure result = new Herd$Result.Failure(errorCode);
            analytics.dispatch(new Herd$Event(type, started, now, result));
        }
    }

    @Override
    public void reportPaymentStat() {
        // Calling this again overwrites the start, so the measured duration runs from the latest
        // call.
        started = clock.getCurrentWallTime();
    }

    @Override
    public void reportWebSocketFailed(String error) {
        final Long started = this.started;
        if (started != null) {
            long now = clock.getCurrentWallTime();
            // For example, error "closed" becomes "websocketError<closed>". A null error turns
            // into "websocketError<null>" through string concatenation.
            final String errorCode = "websocketError<" + error + ">";
            final Herd$Result.Failure result = new Herd$Result.Failure(errorCode);
            analytics.dispatch(new Herd$Event(type, started, now, result));
        }
    }
}
