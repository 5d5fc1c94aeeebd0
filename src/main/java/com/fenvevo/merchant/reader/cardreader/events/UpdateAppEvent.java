/*
 * Field-less event type that, unlike the card reader events, does not extend CardReaderEvent.
 */
package com.fenvevo.merchant.reader.cardreader.events;

public class UpdateAppEvent {}
