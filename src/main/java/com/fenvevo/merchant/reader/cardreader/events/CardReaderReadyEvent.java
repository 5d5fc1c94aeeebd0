package com.fenvevo.merchant.reader.cardreader.events;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.Devices.CardReaderDevice;

import java.util.Objects;

/**
 * This event should be sent to every listener that the card reader is ready for communication exchange.
 */
public class CardReaderReadyEvent extends CardReaderEvent {

    public final CardReaderDevice mDevice;

    /**
     * device may be null. getDevice then logs an error and still returns null, so callers must
     * check the result.
     */
    public CardReaderReadyEvent(CardReaderDevice device) {
        mDevice = device;
    }

    public CardReaderDevice getDevice() {
        if(mDevice != null) {
            Objects.toString(mDevice.getDeviceInfo());
        } else {
            Log.e("No device connected");
        }
        return mDevice;
    }
}
