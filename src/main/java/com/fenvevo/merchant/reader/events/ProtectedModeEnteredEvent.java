/*
 * Holds a reader response together with card reader device info, both given at construction and
 * returned by getters.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

public class ProtectedModeEnteredEvent {
    private CardReaderDeviceInfo mCardReaderDeviceInfo;
    private final ReaderResponse mReaderResponse;


    /**
     * The reader response must not be null, because a method is called on it before it is stored;
     * the device info may be null.
     */
    public ProtectedModeEnteredEvent(ReaderResponse readerResponse, CardReaderDeviceInfo deviceInfo) {
        readerResponse.getBase64String();
        mReaderResponse = readerResponse;
        mCardReaderDeviceInfo = deviceInfo;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }

}
