/*
 * Carries no state, so posting an instance is the whole message.
 */
package com.fenvevo.merchant.reader.identitylib.event;

public class PrepareForRegularLoginEvent {
    public PrepareForRegularLoginEvent() {
    }
}
