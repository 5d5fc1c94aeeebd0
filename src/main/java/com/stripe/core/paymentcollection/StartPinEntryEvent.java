package com.stripe.core.paymentcollection;

/**
 * Fieldless hardware event; INSTANCE is the only object ever built.
 */
public final class StartPinEntryEvent extends HardwareEvent {

    public static final StartPinEntryEvent INSTANCE = new StartPinEntryEvent();

    private StartPinEntryEvent() {
    }
}
