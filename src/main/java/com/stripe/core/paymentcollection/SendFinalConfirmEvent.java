package com.stripe.core.paymentcollection;

/**
 * Hardware event with no fields; the private constructor makes INSTANCE its only object.
 */
public final class SendFinalConfirmEvent extends HardwareEvent {

    public static final SendFinalConfirmEvent INSTANCE = new SendFinalConfirmEvent();

    private SendFinalConfirmEvent() {
    }
}
