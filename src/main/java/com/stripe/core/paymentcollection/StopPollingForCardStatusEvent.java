package com.stripe.core.paymentcollection;

/**
 * Hardware event that carries no data; since the constructor is private, INSTANCE is the only
 * object.
 */
public final class StopPollingForCardStatusEvent extends HardwareEvent {

    public static final StopPollingForCardStatusEvent INSTANCE = new StopPollingForCardStatusEvent();

    private StopPollingForCardStatusEvent() {
    }
}
