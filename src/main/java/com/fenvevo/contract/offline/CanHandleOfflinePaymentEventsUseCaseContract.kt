package com.fenvevo.contract.offline

/**
 * Implementations are called directly like a function through the operator `invoke`.
 */
interface CanHandleOfflinePaymentEventsUseCaseContract {
    /**
     * Checks if the app allows to handle offline payment events.
     */
    operator fun invoke(): Boolean
}
