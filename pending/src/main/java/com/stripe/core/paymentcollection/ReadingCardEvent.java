/*
 * Hardware listener event that carries no data; the private constructor leaves INSTANCE as its
 * only object.
 */
package com.stripe.core.paymentcollection;

public final class ReadingCardEvent extends HardwareListenerEvent {

    public static final ReadingCardEvent INSTANCE = new ReadingCardEvent();

    private ReadingCardEvent() {
    }
}
