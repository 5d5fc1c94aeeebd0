/*
 * Automation event offering language options as a list of strings.
 */
package com.stripe.core.paymentcollection

data class AutoSelectLanguageEvent(val options: List<String>) : AutomationEvent()
