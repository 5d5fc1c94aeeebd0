/*
 * Public interface for reporting reader-update analytics from card reader state changes. The
 * internal companion invoke builds the default implementation from analytics, context and reader,
 * so only the SDK can construct it.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Reader

interface ReaderUpdateAnalyticsReporter {
    companion object {
        internal operator fun invoke(
            analytics: Analytics,
            context: Context,
            reader: Reader
        ): ReaderUpdateAnalyticsReporter = ReaderUpdateAnalyticsReporterImpl(
            analytics = analytics,
            context = context,
            reader = reader
        )
    }

    /**
     * Receives the state before and after a change.
     */
    fun report(old: CardReaderState, new: CardReaderState)
}
