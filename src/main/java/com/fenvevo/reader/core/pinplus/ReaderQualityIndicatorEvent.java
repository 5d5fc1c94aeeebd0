package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.utils.HexUtils;

/**
 * Event-bus payload pairing a finished quality indicator with the raw response bytes, which may be
 * null.
 */
public class ReaderQualityIndicatorEvent {
    private final ReaderQualityIndicator mReaderQualityIndicator;
    private final byte[] mReaderResponse;


    public ReaderQualityIndicatorEvent(ReaderQualityIndicator readerQualityIndicator, byte[] readerResponse) {
        mReaderQualityIndicator = readerQualityIndicator;
        mReaderResponse = readerResponse;
    }


    public ReaderQualityIndicator getReaderQualityIndicator() {
        return mReaderQualityIndicator;
    }

    @Override
    public String toString() {
        // The response is rendered as hex here; only the indicator has a getter.
        return "ReaderQualityIndicatorEvent{" +
                "mReaderQualityIndicator=" + mReaderQualityIndicator +
                ", mReaderResponse=" + HexUtils.bsToString(mReaderResponse) +
                '}';
    }


}
