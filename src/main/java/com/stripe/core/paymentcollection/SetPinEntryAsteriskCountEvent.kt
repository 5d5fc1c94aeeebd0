/*
 * Hardware listener event carrying how many PIN digits to show as asterisks.
 */
package com.stripe.core.paymentcollection

internal data class SetPinEntryAsteriskCountEvent(val count: Int) : HardwareListenerEvent()
