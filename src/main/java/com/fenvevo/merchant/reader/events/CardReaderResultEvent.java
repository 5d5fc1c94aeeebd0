/*
 * Base for card reader outcome events: it stores one Result value given at construction, and
 * subclasses add their own payload. The nested enum lists the possible outcomes and offers checks
 * for success and for a USB link that does not respond.
 */
package com.fenvevo.merchant.reader.events;

public abstract class CardReaderResultEvent {
    public enum Result {
        SUCCESS,
        FAILURE,
        CANCELLED,
        FW_DOWNLOAD_FAILED,
        LOCATION_DISABLED,
        USB_NOT_RESPONDING;

        public boolean isSuccess() {
            return this == SUCCESS;
        }

        public boolean isUsbNotResponding() {
            return this == USB_NOT_RESPONDING;
        }
    }

    private final Result mResult;

    public CardReaderResultEvent(Result result) {
        mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

    /**
     * Delegates to the enum, so the stored Result must not be null when this is called.
     */
    public boolean isSuccess() {
        return mResult.isSuccess();
    }

    @Override
    public String toString() {
        return "CardReaderResultEvent{"
                + "mResult=" + mResult
                + '}';
    }
}
