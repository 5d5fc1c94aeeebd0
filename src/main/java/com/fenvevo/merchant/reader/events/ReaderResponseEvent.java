/*
 * Abstract base for events that carry one reader response. The response is kept in a public final
 * field and also returned by getReaderResponse, and subclasses only forward it to this
 * constructor.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.Objects;

public abstract class ReaderResponseEvent {
    public final ReaderResponse mResponse;

    public ReaderResponseEvent(ReaderResponse response) {
        mResponse = response;
        // A null response is allowed and is stored as null.
        if (response != null) {
            response.getBase64String();
        }
    }

    public ReaderResponse getReaderResponse() {
        Objects.toString(mResponse);
        return mResponse;
    }

    @Override
    public String toString() {
        return "ReaderResponseEvent{"
                + "mResponse=" + mResponse
                + '}';
    }
}
