/*
 * Sealed base for automation events among payment collection events.
 */
package com.stripe.core.paymentcollection

sealed class AutomationEvent : PaymentCollectionEvent()
