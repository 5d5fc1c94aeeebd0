package com.fenvevo.merchant.reader.cardreader.events;

/**
 * This event is sent when the card reader device is not found.
 */
public class CardReaderNotFoundEvent extends CardReaderEvent {

}
