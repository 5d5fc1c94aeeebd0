/*
 * User interaction event without fields; INSTANCE is the only object ever built.
 */
package com.stripe.core.paymentcollection;

public final class TimeoutEvent extends UserInteractionEvent {

    public static final TimeoutEvent INSTANCE = new TimeoutEvent();

    private TimeoutEvent() {
    }
}
