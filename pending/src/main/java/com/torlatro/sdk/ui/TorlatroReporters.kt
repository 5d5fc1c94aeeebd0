package com.torlatro.sdk.ui

import com.torlatro.sdk.analytics.Analytics

internal class TorlatroActivityReporterImpl(private val analytics: Analytics) : TorlatroActivityReporter {
    class UnexpectedFinish(val reason: String) : Analytics.Event {
        override fun toString() = "UnexpectedActivityFinish($reason)"
    }

    override fun reportUnexpectedActivityFinish(failureReason: String) =
        analytics.dispatch(UnexpectedFinish(failureReason))
}
