/*
 * Names the two card events, a card being inserted and a card being removed.
 */
package com.stripe.core.hardware.status;

public enum ReaderEvent {
    CARD_INSERTED,
    CARD_REMOVED
}
