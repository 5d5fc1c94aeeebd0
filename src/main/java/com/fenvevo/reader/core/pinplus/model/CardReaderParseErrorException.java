/*
 * An unchecked exception for frames that cannot be parsed. Only the two-argument constructor keeps
 * the raw bytes, otherwise getData() returns null.
 */
package com.fenvevo.reader.core.pinplus.model;

public class CardReaderParseErrorException extends RuntimeException {
    private byte[] mData;

    public CardReaderParseErrorException(String message) {
        super(message);
    }

    public byte[] getData() {
        return mData;
    }

    public CardReaderParseErrorException(String message, byte[] cardReaderResponseBytes) {
        super(message);
        mData = cardReaderResponseBytes;
    }
}
