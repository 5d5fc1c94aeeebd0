/*
 * Carries no data; posting an instance is the whole message, told apart only by its type.
 */
package com.fenvevo.merchant.reader.events;

public class ShareReceiptOptionSelectedEvent {
}
