/*
 * An empty marker event: its type alone is the signal, and it holds no data.
 */
package com.fenvevo.merchant.reader.events;

public class AutoReceiptSubscriptionEvent {

    public AutoReceiptSubscriptionEvent() {
    }

}
