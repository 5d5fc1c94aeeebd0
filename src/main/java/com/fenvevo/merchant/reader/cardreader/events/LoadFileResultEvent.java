package com.fenvevo.merchant.reader.cardreader.events;

/**
 * This event should be send when LoadFileResult is received and read.
 */
public class LoadFileResultEvent {
}
