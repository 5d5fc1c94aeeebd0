/*
 * Hardware listener event with no fields; the private constructor keeps INSTANCE as the only
 * object ever created.
 */
package com.stripe.core.paymentcollection;

public final class ResetPaymentInterfacesEvent extends HardwareListenerEvent {

    public static final ResetPaymentInterfacesEvent INSTANCE = new ResetPaymentInterfacesEvent();

    private ResetPaymentInterfacesEvent() {
    }
}
