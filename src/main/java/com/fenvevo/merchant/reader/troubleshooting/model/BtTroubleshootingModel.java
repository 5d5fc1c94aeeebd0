package com.fenvevo.merchant.reader.troubleshooting.model;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State of one Bluetooth troubleshooting flow: which resets were done, how often each step was
 * taken, and how long the user stayed on each slide of the reader reset instructions (for
 * tracking).
 */
@Singleton
public class BtTroubleshootingModel {

    private boolean mWasPhoneBtResetDone;
    private boolean mWasReaderBtResetDone;
    private boolean mWereAllBtResetDone;

    private int mPhoneBtResetCount;
    private int mReaderBtResetCount;
    private int mConnectionAttemptCount;
    private int mSosClickCount;
    private int mReaderNotFoundEventCount;
    private long mTroubleshootingStartTime;

    private final List<Integer> mSlidesHistory = new ArrayList<>();
    private final List<Long> mMillisecondsInSlide = new ArrayList<>();
    private int mCurrentSlideIndex;
    private long mCurrentSlideStartTime;

    @Inject
    public BtTroubleshootingModel() {
        mCurrentSlideStartTime = SystemClock.elapsedRealtime();
    }

    public boolean wasPhoneBtResetDone() {
        return mWasPhoneBtResetDone;
    }

    public void setWasPhoneBtResetDone(boolean done) {
        mWasPhoneBtResetDone = done;
    }

    public boolean wasReaderBtResetDone() {
        return mWasReaderBtResetDone;
    }

    public void setWasReaderBtResetDone(boolean done) {
        mWasReaderBtResetDone = done;
    }

    public boolean wereAllBtResetDone() {
        return mWereAllBtResetDone;
    }

    public void setWereAllBtResetDone(boolean done) {
        mWereAllBtResetDone = done;
    }

    /**
     * Whether both the phone's and the reader's Bluetooth reset were done.
     */
    public boolean hasDoneAllBtResetOptions() {
        return mWasPhoneBtResetDone && mWasReaderBtResetDone;
    }

    public void increasePhoneBtResetCount() {
        mPhoneBtResetCount++;
    }

    public int getPhoneBtResetCount() {
        return mPhoneBtResetCount;
    }

    public void increaseReaderBtResetCount() {
        mReaderBtResetCount++;
    }

    public int getReaderBtResetCount() {
        return mReaderBtResetCount;
    }

    public void increaseConnectionAttemptCount() {
        mConnectionAttemptCount++;
    }

    public int getConnectionAttemptCount() {
        return mConnectionAttemptCount;
    }

    public void increaseSosClickCount() {
        mSosClickCount++;
    }

    public int getSosClickCount() {
        return mSosClickCount;
    }

    public void increaseReaderNotFoundEventCount() {
        mReaderNotFoundEventCount++;
    }

    public int getReaderNotFoundEventCount() {
        return mReaderNotFoundEventCount;
    }

    public void storeTroubleshootingStartTime() {
        mTroubleshootingStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the troubleshooting started (storeTroubleshootingStartTime).
     */
    public long getTroubleshootingDuration() {
        return SystemClock.elapsedRealtime() - mTroubleshootingStartTime;
    }

    /**
     * Clears the counts and restarts the duration of the troubleshooting.
     */
    public void resetReaderTroubleshootingMetrics() {
        mPhoneBtResetCount = 0;
        mReaderBtResetCount = 0;
        mConnectionAttemptCount = 0;
        mSosClickCount = 0;
        mReaderNotFoundEventCount = 0;
        storeTroubleshootingStartTime();
    }

    /**
     * The slides shown, in the order they were shown.
     */
    public List<Integer> getSlidesHistory() {
        return mSlidesHistory;
    }

    public void updateSlidesHistory(int slideIndex) {
        mSlidesHistory.add(slideIndex);
    }

    public void updateCurrentSlideIndex(int slideIndex) {
        mCurrentSlideIndex = slideIndex;
    }

    public void resetCurrentSlideStartTime() {
        mCurrentSlideStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the time since the current slide was shown to that slide's total.
     */
    public void updateMillisecondsInLatestSlide() {
        while (mMillisecondsInSlide.size() <= mCurrentSlideIndex) {
            mMillisecondsInSlide.add(0L);
        }
        long elapsed = SystemClock.elapsedRealtime() - mCurrentSlideStartTime;
        mMillisecondsInSlide.set(mCurrentSlideIndex, mMillisecondsInSlide.get(mCurrentSlideIndex) + elapsed);
        mCurrentSlideStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The total time on the slide, 0 for a slide not shown.
     */
    public long getMillisecondsInSlide(int slideIndex) {
        return slideIndex < mMillisecondsInSlide.size() ? mMillisecondsInSlide.get(slideIndex) : 0L;
    }

    /**
     * Clears the slide history and times of the reader (Air) reset instructions.
     */
    public void resetAirBluetoothResetMetrics() {
        mSlidesHistory.clear();
        mMillisecondsInSlide.clear();
        mCurrentSlideIndex = 0;
        resetCurrentSlideStartTime();
    }
}
