/*
 * Sealed group of payment collection events whose subclasses must stay in this package and module.
 */
package com.stripe.core.paymentcollection

internal sealed class NetworkEvent : PaymentCollectionEvent()
