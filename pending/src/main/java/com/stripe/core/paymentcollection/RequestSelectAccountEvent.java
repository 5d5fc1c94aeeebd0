/*
 * Fieldless hardware listener event; since the constructor is private, INSTANCE is the only
 * object, so callers can compare by identity.
 */
package com.stripe.core.paymentcollection;

public final class RequestSelectAccountEvent extends HardwareListenerEvent {

    public static final RequestSelectAccountEvent INSTANCE = new RequestSelectAccountEvent();

    private RequestSelectAccountEvent(){}
}
