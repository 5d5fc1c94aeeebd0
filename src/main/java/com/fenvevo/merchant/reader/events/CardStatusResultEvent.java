/*
 * Forwards one reader response to the shared reader response base and adds no fields of its own.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

public class CardStatusResultEvent extends ReaderResponseEvent {

    public CardStatusResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
