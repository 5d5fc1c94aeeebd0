/*
 * Donation states are split into intermediate and end states.
 */
package com.stripe.paymentcollection.donation

sealed class DonationState {

    sealed class IntermediateState : DonationState()

    data object Pending : IntermediateState()

    sealed class EndState : DonationState()

    data class Completed(val result: DonationResult) : EndState()

    data object Ineligible : EndState()

    /**
     * Pending.endState yields Ineligible, while Completed(r).endState returns itself unchanged.
     */
    val endState: EndState
        get() = when (this) {
            is EndState -> this
            else -> Ineligible
        }
}
