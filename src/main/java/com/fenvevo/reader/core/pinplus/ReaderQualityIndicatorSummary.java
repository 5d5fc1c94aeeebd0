/*
 * Running totals across indicators: each add() sums eight getter values into matching fields.
 */
package com.fenvevo.reader.core.pinplus;

public class ReaderQualityIndicatorSummary {
    private int mAckRecv;
    private int mCmdLength;
    private long mDurationMs;
    private int mResend;
    private int mNackSent;
    private int mNackRecv;
    private int mRspLength;

    /**
     * Accumulates the indicators' ack timeouts, not their response timeouts.
     */
    private int mSendTimeouts;


    /**
     * Int totals wrap on overflow; only the duration sum is a long.
     */
    public void add(ReaderQualityIndicator indicator) {
        mAckRecv += indicator.getAckRecv();
        mCmdLength += indicator.getCmdLength();
        mDurationMs += indicator.getDurationMs();
        mResend += indicator.getResend();
        mNackSent += indicator.getNackSent();
        mNackRecv += indicator.getNackRecv();
        mRspLength += indicator.getRspLength();
        mSendTimeouts += indicator.getAckTimeouts();
    }
}
