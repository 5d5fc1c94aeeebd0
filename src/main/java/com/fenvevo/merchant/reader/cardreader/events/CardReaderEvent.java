package com.fenvevo.merchant.reader.cardreader.events;

/**
 * Base class of the card reader events.
 */
public abstract class CardReaderEvent {
}
