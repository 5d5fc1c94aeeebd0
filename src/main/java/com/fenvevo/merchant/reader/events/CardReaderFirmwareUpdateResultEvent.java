/*
 * Adds nothing to the base result event; only its distinct type sets it apart from other reader
 * results.
 */
package com.fenvevo.merchant.reader.events;

public class CardReaderFirmwareUpdateResultEvent extends CardReaderResultEvent {

    public CardReaderFirmwareUpdateResultEvent(Result result) {
        super(result);
    }
}
