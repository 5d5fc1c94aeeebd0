/*
 * Carries the reader response that ends a wait for a card. The field is public and final, so
 * callers can read it directly or through the getter.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

public class WaitForCardResultEvent {

    public final ReaderResponse mPinPlusReaderResponse;

    public WaitForCardResultEvent(final ReaderResponse pinPlusReaderResponse) {
        mPinPlusReaderResponse = pinPlusReaderResponse;
    }

    public ReaderResponse getPinPlusReaderResponse() {
        return mPinPlusReaderResponse;
    }

    /**
     * Includes the response's own string form, which helps when logging events.
     */
    @Override
    public String toString() {
        return "WaitForCardResultEvent{" +
                "mPinPlusReaderResponse=" + mPinPlusReaderResponse +
                '}';
    }
}
