/*
 * Lists the reader failures the core reports, each with a numeric code. Every constant uses code 3
 * except INVALID_DEVICE_INFO, which uses 10, so the code alone does not tell most errors apart.
 */
package com.fenvevo.reader.core.model;

public enum CardReaderError implements ReaderError {
    GENERAL_ERROR(3),
    TRANSPORT_ERROR(3),
    TRANSPORT_DISCONNECTED(3),
    TRANSMISSION_ERROR(3),
    NOT_ALLOWED(3),
    INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE(3),
    INVALID_DEVICE_INFO(10);

    public int mErrorCode;

    CardReaderError(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "CardReaderError{" +
                "Name = " + name() +
                " mErrorCode=" + mErrorCode +
                '}';
    }
}
