package com.fenvevo.merchant.reader.cardreader.events;

/**
 * This event should be send when PrepareFileLoadResult is received and read.
 */
public class PrepareFileLoadResultEvent {
}
