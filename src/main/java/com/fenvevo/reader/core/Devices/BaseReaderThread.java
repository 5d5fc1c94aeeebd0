/*
 * A thread base that keeps the listener given at construction and lets subclasses report reader
 * errors to it through sendError.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

/**
 * Base class for the device's main run loop
 *
 */
public class BaseReaderThread extends Thread {

    public final CardReaderDevice.OnCardReaderListener mCardReaderListener;

    public BaseReaderThread(final CardReaderDevice.OnCardReaderListener cardReaderListener) {
        mCardReaderListener = cardReaderListener;
    }

    public void sendError(CardReaderDevice readerDevice, ReaderError error, List<ReaderResponse> response) {
        // A null listener is allowed, and errors are then dropped; onError takes the response list
        // before the error, unlike this method.
        if (mCardReaderListener != null) {
            mCardReaderListener.onError(readerDevice, response, error);
        }
    }

}
