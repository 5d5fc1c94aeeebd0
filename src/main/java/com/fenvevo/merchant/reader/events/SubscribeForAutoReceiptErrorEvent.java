/*
 * Has no fields, so an instance signals only through its type.
 */
package com.fenvevo.merchant.reader.events;

public class SubscribeForAutoReceiptErrorEvent {
}
