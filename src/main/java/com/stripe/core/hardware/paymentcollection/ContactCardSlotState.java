/*
 * Contact slot state: empty, or holding a card inserted incorrectly or correctly.
 */
package com.stripe.core.hardware.paymentcollection;

public enum ContactCardSlotState {
    EMPTY,
    CARD_INSERTED_INCORRECTLY,
    CARD_INSERTED_CORRECTLY,
}
