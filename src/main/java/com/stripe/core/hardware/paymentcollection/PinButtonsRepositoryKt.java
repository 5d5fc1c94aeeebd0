/*
 * Final class declaring no members, so it holds no state or behavior.
 */
package com.stripe.core.hardware.paymentcollection;

public final class PinButtonsRepositoryKt {
}
