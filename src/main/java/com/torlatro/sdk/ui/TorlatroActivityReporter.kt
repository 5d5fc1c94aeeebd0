package com.torlatro.sdk.ui

import com.torlatro.sdk.analytics.Analytics

internal interface TorlatroActivityReporter {

    fun reportUnexpectedActivityFinish(failureReason: String)

    companion object {
        // Callers depend only on the interface, never on TorlatroActivityReporterImpl directly.
        fun create(analytics: Analytics): TorlatroActivityReporter =
            TorlatroActivityReporterImpl(analytics)
    }
}
