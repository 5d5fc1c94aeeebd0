/*
 * Keeps a count of reader-not-found events and provides a stopwatch that adds up elapsed time
 * across pause and resume cycles. The counter starts at zero and changes only through the increase
 * and reset methods.
 */
package com.fenvevo.merchant.reader.helpers;

import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CardReaderMetricsHelper {

    private int mReaderNotFoundEventCount = 0;

    @Inject
    public CardReaderMetricsHelper() {
    }

    public int getReaderNotFoundEventCount() {
        return mReaderNotFoundEventCount;
    }

    public void increaseReaderNotFoundEventCount() {
        mReaderNotFoundEventCount++;
    }

    public void resetReaderNotFoundEventCount() {
        mReaderNotFoundEventCount = 0;
    }

    /**
     * Measures intervals with SystemClock.elapsedRealtime, so time in deep sleep counts. start()
     * clears the total, while resume() keeps it and opens a new interval. stop() adds the interval
     * only while running, so a second stop adds nothing. For example, start, 300 ms, stop, resume,
     * then 200 ms and stopAndRead returns 500.
     */
    public static class Stopwatch {
        private long mStartTime;
        private long mTotalDuration;
        private boolean mIsRunning;

        /**
         * Returns the total as of the last stop; a still-running interval is not included.
         */
        public long getLastRead() {
            return mTotalDuration;
        }

        public void resume() {
            mStartTime = SystemClock.elapsedRealtime();
            mIsRunning = true;
        }

        public void start() {
            mStartTime = SystemClock.elapsedRealtime();
            mTotalDuration = 0;
            mIsRunning = true;
        }

        public void stop() {
            if (!mIsRunning) {
                return;
            }

            mIsRunning = false;
            final long duration = SystemClock.elapsedRealtime() - mStartTime;
            mTotalDuration += duration;
        }

        public long stopAndRead() {
            stop();
            return mTotalDuration;
        }
    }
}
