/*
 * Extends the generic card reader result with the device info of the reader involved, so one event
 * gives a subscriber both the Result and the reader's details.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

public class CardReaderConnectionResultEvent extends CardReaderResultEvent {

    private final CardReaderDeviceInfo mDeviceInfo;

    public CardReaderConnectionResultEvent(Result result, CardReaderDeviceInfo deviceInfo) {
        super(result);
        mDeviceInfo = deviceInfo;
    }

    public CardReaderDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public String toString() {
        // Prints only the device info, not the inherited Result.
        return "CardReaderConnectionResultEvent{" +
                getDeviceInfo() +
                '\'' + '}';
    }
}
