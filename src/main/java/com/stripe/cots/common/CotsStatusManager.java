package com.stripe.cots.common;

/**
 * Receives notice of an unexpected disconnect, with no details attached.
 */
public interface CotsStatusManager {
    /**
     * Called when a transaction is disconnected in an unexpected manner
     */
    void unexpectedDisconnect();
}
