/*
 * Sealed base for payment collection events arising from user interaction, such as tip selection.
 */
package com.stripe.core.paymentcollection

sealed class UserInteractionEvent : PaymentCollectionEvent()
