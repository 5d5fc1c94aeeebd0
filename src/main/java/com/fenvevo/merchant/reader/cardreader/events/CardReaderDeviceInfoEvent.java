/*
 * Card reader event subtype that carries no data; its type alone tells listeners something.
 */
package com.fenvevo.merchant.reader.cardreader.events;

public class CardReaderDeviceInfoEvent extends CardReaderEvent {
}
