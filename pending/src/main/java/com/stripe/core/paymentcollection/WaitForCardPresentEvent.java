/*
 * Data-free hardware listener event; the private constructor means every reference points to the
 * one INSTANCE.
 */
package com.stripe.core.paymentcollection;

public final class WaitForCardPresentEvent extends HardwareListenerEvent {

    public static final WaitForCardPresentEvent INSTANCE = new WaitForCardPresentEvent();

    private WaitForCardPresentEvent() {
    }
}
