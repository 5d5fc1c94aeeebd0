/*
 * Carries a list of reader responses in a public final field, which the getter also returns. A
 * null list is accepted and stored as null.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class CardReaderResponseEvent {

    public final List<ReaderResponse> mReaderResponses;

    public CardReaderResponseEvent(List<ReaderResponse> readerResponses) {
        if (readerResponses != null) {
            readerResponses.size();
        }
        mReaderResponses = readerResponses;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

}
