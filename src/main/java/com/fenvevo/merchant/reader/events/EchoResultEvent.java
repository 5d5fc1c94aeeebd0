/*
 * Forwards one reader response to the shared base class and adds no fields of its own.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.reader.core.model.ReaderResponse;

public class EchoResultEvent extends ReaderResponseEvent {

    public EchoResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
