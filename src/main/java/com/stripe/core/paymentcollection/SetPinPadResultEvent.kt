/*
 * Hardware listener event reporting whether the PIN pad step succeeded.
 */
package com.stripe.core.paymentcollection

internal data class SetPinPadResultEvent(val isSuccess: Boolean) : HardwareListenerEvent()
