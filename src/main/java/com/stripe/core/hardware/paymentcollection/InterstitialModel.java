/*
 * Final class with no fields or methods, so its instances carry no data.
 */
package com.stripe.core.hardware.paymentcollection;

public final class InterstitialModel {
}
