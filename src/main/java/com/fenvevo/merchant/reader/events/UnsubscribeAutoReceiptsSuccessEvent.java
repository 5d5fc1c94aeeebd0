/*
 * Reports the unsubscribe outcome as a boolean flag, read through isSuccessful.
 */
package com.fenvevo.merchant.reader.events;

public class UnsubscribeAutoReceiptsSuccessEvent {

    private boolean mIsSuccessful;

    public UnsubscribeAutoReceiptsSuccessEvent(final boolean isSuccessful) {
        mIsSuccessful = isSuccessful;
    }

    public boolean isSuccessful() {
        return mIsSuccessful;
    }
}
