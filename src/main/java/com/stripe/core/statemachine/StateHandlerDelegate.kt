/*
 * Contract for requesting a state change, with an optional reason.
 */
package com.stripe.core.statemachine

interface StateHandlerDelegate<S : Any, D : Any> {
    fun transitionTo(
        state: S,
        reason: String? = null
    )
}
