/*
 * A stateless singleton HardwareListenerEvent, so every use shares one instance.
 */
package com.stripe.core.paymentcollection

object WaitForCardPresentEvent : HardwareListenerEvent()
