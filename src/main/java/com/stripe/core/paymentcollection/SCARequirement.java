/*
 * A two-valued requirement kind; the trailing comma after the last constant is legal Java.
 */
package com.stripe.core.paymentcollection;

public enum SCARequirement {
    GENERIC, ONLINE_OR_OFFLINE_PIN,
}
