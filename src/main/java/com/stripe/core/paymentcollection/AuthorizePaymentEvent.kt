/*
 * Hardware event carrying a TLV string for payment authorization.
 */
package com.stripe.core.paymentcollection

data class AuthorizePaymentEvent(val tlv: String) : HardwareEvent()
