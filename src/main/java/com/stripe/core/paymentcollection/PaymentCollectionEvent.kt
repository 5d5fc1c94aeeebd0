/*
 * Sealed root for events passed to PaymentCollectionEventDelegate, so a when over its subtypes can
 * be exhaustive.
 */
package com.stripe.core.paymentcollection

sealed class PaymentCollectionEvent
