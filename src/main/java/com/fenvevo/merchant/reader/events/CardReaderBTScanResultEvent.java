/*
 * Wraps a list of scanned card reader devices given at construction. The getter returns that same
 * list object, so a change made through it is seen by everyone holding the event.
 */
package com.fenvevo.merchant.reader.events;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;

import java.util.ArrayList;

public class CardReaderBTScanResultEvent {

    private final ArrayList<ScannedCardReaderDevice> mDevices;

    /**
     * The list must not be null, as the annotation declares, and it is stored as given rather than
     * copied.
     */
    public CardReaderBTScanResultEvent(@NonNull ArrayList<ScannedCardReaderDevice> devices) {
        mDevices = devices;
    }

    public ArrayList<ScannedCardReaderDevice> getDevices() {
        return mDevices;
    }

    @Override
    public String toString() {
        return "CardReaderBTScanResultEvent{"
                + "mDevices=" + mDevices
                + '}';
    }
}
