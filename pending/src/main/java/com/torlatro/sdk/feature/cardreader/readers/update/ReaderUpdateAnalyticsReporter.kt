package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState

interface ReaderUpdateAnalyticsReporter {
    companion object {
        operator fun invoke(
            analytics: Analytics,
            context: Context
        ): ReaderUpdateAnalyticsReporter = ReaderUpdateAnalyticsReporterImpl(
            analytics = analytics,
            context = context
        )
    }

    /**
     * Called with the states before and after each reader state change.
     */
    fun report(old: CardReaderState, new: CardReaderState)
}
