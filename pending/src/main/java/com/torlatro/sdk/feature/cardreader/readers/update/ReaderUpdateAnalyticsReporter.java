/*
 * Declares a reporter that is given a previous and a current CardReaderState. It also holds a
 * singleton Companion that builds ReaderUpdateAnalyticsReporterImpl from analytics, a context and
 * a reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;

public interface ReaderUpdateAnalyticsReporter
{
    // Qualified access: a plain "Companion" here would name this field itself
    public static final Companion Companion = ReaderUpdateAnalyticsReporter.Companion.INSTANCE;
    
    /**
     * It takes both the state before a change and the state after it, rather than only the new
     * state.
     */
    void report(final CardReaderState previous, final CardReaderState current);
    
    public static final class Companion
    {
        static final Companion INSTANCE;
        
        static {
            INSTANCE = new Companion();
        }
        
        private Companion() {
        }
        
        public final ReaderUpdateAnalyticsReporter invoke(final Analytics analytics, final Context context, final Reader reader) {
            // Each call builds a new reporter around the given analytics, context and reader.
            return new ReaderUpdateAnalyticsReporterImpl(analytics, context, reader);
        }
    }
}
