/*
 * Reports progress as a percentage plus an estimated remaining time in milliseconds, both fixed at
 * construction and printed by toString.
 */
package com.fenvevo.merchant.reader.events;

public class FirmwareFileLoadUpdateEvent {
    private final int mProgressPercent;
    private final long mEstimatedRemainingTimeMs;

    /**
     * Mind the argument order: the time comes first and the percent second, which is the reverse
     * of the order toString prints.
     */
    public FirmwareFileLoadUpdateEvent(long estimatedRemainingTimeMs, int progressPercent) {
        mEstimatedRemainingTimeMs = estimatedRemainingTimeMs;
        mProgressPercent = progressPercent;
    }

    public long getEstimatedRemainingTimeMs() {
        return mEstimatedRemainingTimeMs;
    }

    public int getProgressPercent() {
        return mProgressPercent;
    }

    @Override
    public String toString() {
        return "FirmwareFileLoadUpdateEvent{"
                + "mProgressPercent=" + mProgressPercent
                + ", mEstimatedRemainingTimeMs=" + mEstimatedRemainingTimeMs
                + '}';
    }
}
