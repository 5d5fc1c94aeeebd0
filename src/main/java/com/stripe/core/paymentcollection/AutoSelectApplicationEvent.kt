/*
 * Automation event that picks an application by its index.
 */
package com.stripe.core.paymentcollection

internal data class AutoSelectApplicationEvent(val index: Int) : AutomationEvent()
