/*
 * Card reader event that carries a reader error, whether the reader was still connected, and an
 * optional list of reader responses. All three are fixed at construction and exposed through
 * getters.
 */
package com.fenvevo.merchant.reader.cardreader.events;

import androidx.annotation.Nullable;

import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class CardReaderErrorEvent extends CardReaderEvent {

    public final boolean mConnected;
    public final ReaderError mReaderError;

    /**
     * May be null because the constructor accepts a null list, so callers of getReaderResponses
     * must check for it.
     */
    private final List<ReaderResponse> mReaderResponses;

    public CardReaderErrorEvent(ReaderError readerError, boolean connected,
                                @Nullable List<ReaderResponse> readerResponses) {
        mConnected = connected;
        mReaderError = readerError;

        if (readerResponses != null) {
            readerResponses.size();
        }
        mReaderResponses = readerResponses;

    }

    public boolean getConnected() {
        return mConnected;
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardReaderErrorEvent{");
        sb.append("mConnected=").append(mConnected);
        sb.append(", mReaderError=").append(mReaderError);
        sb.append('}');
        return sb.toString();
    }
}
