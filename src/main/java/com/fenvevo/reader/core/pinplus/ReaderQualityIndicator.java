/*
 * Holds a snapshot of link-quality figures for one reader command and its response, built through
 * the nested Builder. Counters are incremented on the builder as acknowledgements, negative
 * acknowledgements, resends and timeouts occur. Identifiers and lengths are set once, and create()
 * copies everything into final fields. The timestamp becomes a GMT string at creation, and
 * setDuration() measures elapsed time from that timestamp, so it must run before create() for the
 * duration to be kept. Only some counters have getters; the rest appear only in toString().
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.base.common.util.TimeUtils;

import java.util.Date;

public class ReaderQualityIndicator {

    private final int mRspL;
    private final int mCmdL;
    private final int mAckR;
    private final int mErrR;
    private final int mNackR;
    private final int mRsd;
    private final int mNackS;
    private final int mAckTimeouts;

    /**
     * The response-timeout, error-code, identifier, sequence, random-value and time fields are
     * read only by toString(), hence the suppressed local-field warnings.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final int mRTimeouts;

    @SuppressWarnings("FieldCanBeLocal")
    private final int mErrCode;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mModId;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mCmdId;

    private final long mDurMs;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mSeqNo;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mRndSrv;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mRndPed;

    @SuppressWarnings("FieldCanBeLocal")
    private final String mTime;

    /**
     * Later changes to the builder leave this instance untouched, because every field is a
     * primitive or String copied here.
     */
    private ReaderQualityIndicator(Builder builder) {
        // The string is formatted from the builder's timestamp at create() time rather than kept
        // as a Date.
        mTime = TimeUtils.getGMTDateAndTime(builder.mTimeStamp);
        mDurMs = builder.mDurationMs;
        mRspL = builder.mRspLength;
        mCmdL = builder.mCmdLength;
        mAckR = builder.mAckRecv;
        mErrR = builder.mErrorRecv;
        mNackR = builder.mNackRecv;
        mRsd = builder.mResend;
        mNackS = builder.mNackSent;
        mAckTimeouts = builder.mAckTimeouts;
        mRTimeouts = builder.mResponseTimeouts;
        mErrCode = builder.mErrorCode;
        mModId = builder.mModuleId;
        mCmdId = builder.mCommandId;
        mSeqNo = builder.mSeqNo;
        mRndSrv = builder.mRandomServerValue;
        mRndPed = builder.mRandomPEDValue;
    }

    public int getAckRecv() {
        return mAckR;
    }

    public int getAckTimeouts() {
        return mAckTimeouts;
    }

    public int getCmdLength() {
        return mCmdL;
    }

    public long getDurationMs() {
        return mDurMs;
    }

    public int getNackRecv() {
        return mNackR;
    }

    public int getNackSent() {
        return mNackS;
    }

    public int getResend() {
        return mRsd;
    }

    public int getRspLength() {
        return mRspL;
    }

    /**
     * Builds a one-line dump of all fields; unset String fields print as null and unset counters
     * as 0.
     */
    @Override
    public String toString() {
        return "ReaderQualityIndicator{" +
                "timeStamp='" + mTime + '\'' +
                ", durationMs=" + mDurMs +
                ", rspLength=" + mRspL +
                ", cmdLength=" + mCmdL +
                ", ackRecv=" + mAckR +
                ", errorRecv=" + mErrR +
                ", nackRecv=" + mNackR +
                ", resend=" + mRsd +
                ", nackSent=" + mNackS +
                ", ackTimeouts=" + mAckTimeouts +
                ", recvTimeouts=" + mRTimeouts +
                ", errorCode=" + mErrCode +
                ", moduleId='" + mModId + '\'' +
                ", commandId='" + mCmdId + '\'' +
                ", seqNo='" + mSeqNo + '\'' +
                ", rndSrv='" + mRndSrv + '\'' +
                ", rndPed='" + mRndPed + '\'' +
                '}';
    }

    /**
     * Builder for {@link ReaderQualityIndicator}
     */
    public static class Builder {
        /**
         * Defaults to the moment the builder is created, so setDuration() without setTimeStamp()
         * measures from construction.
         */
        private Date mTimeStamp = new Date();
        private long mDurationMs;

        private int mRspLength;
        private int mCmdLength;
        private int mErrorCode;

        /**
         * Counters start at zero and change only through the increase methods, one step per call.
         */
        private int mAckRecv;
        private int mErrorRecv;
        private int mNackRecv;
        private int mResend;
        private int mNackSent;
        private int mAckTimeouts;
        private int mResponseTimeouts;

        private String mModuleId;
        private String mCommandId;
        private String mSeqNo;
        private String mRandomPEDValue;
        private String mRandomServerValue;

        /**
         * Can be called more than once; each call yields a separate snapshot of the current
         * builder values.
         */
        public ReaderQualityIndicator create() {
            return new ReaderQualityIndicator(this);
        }

        /**
         * Each increase method adds one to its counter and returns this builder so calls can be
         * chained.
         */
        public Builder increaseAckTimeouts() {
            mAckTimeouts++;
            return this;
        }

        public Builder increaseAcksReceived() {
            mAckRecv++;
            return this;
        }

        public Builder increaseErrorsReceived() {
            mErrorRecv++;
            return this;
        }

        public Builder increaseNackSent() {
            mNackSent++;
            return this;
        }

        public Builder increaseNacksReceived() {
            mNackRecv++;
            return this;
        }

        public Builder increaseResends() {
            mResend++;
            return this;
        }

        public Builder increaseResponseTimeouts() {
            mResponseTimeouts++;
            return this;
        }

        public Builder setCmdLength(int cmdLength) {
            mCmdLength = cmdLength;
            return this;
        }

        public Builder setCommandId(String commandId) {
            mCommandId = commandId;
            return this;
        }

        public Builder setDurationMs(long durationMs) {
            mDurationMs = durationMs;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            mErrorCode = errorCode;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            mModuleId = moduleId;
            return this;
        }

        public Builder setRandomPEDValue(String randomPEDValue) {
            mRandomPEDValue = randomPEDValue;
            return this;
        }

        public Builder setRandomServerValue(String randomServerValue) {
            mRandomServerValue = randomServerValue;
            return this;
        }

        public Builder setRspLength(int rspLength) {
            mRspLength = rspLength;
            return this;
        }

        public Builder setSeqNo(String seqNo) {
            mSeqNo = seqNo;
            return this;
        }

        public Builder setTimeStamp(Date timeStamp) {
            mTimeStamp = timeStamp;
            return this;
        }

        /**
         * Stores now minus the timestamp in milliseconds; for a timestamp at 1000 ms and a call at
         * 1250 ms the duration is 250. Calling it again overwrites the earlier value.
         */
        public Builder setDuration() {
            setDurationMs(new Date().getTime() - mTimeStamp.getTime());
            return this;
        }
    }
}
