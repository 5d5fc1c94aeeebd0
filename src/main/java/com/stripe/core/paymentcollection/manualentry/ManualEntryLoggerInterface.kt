package com.stripe.core.paymentcollection.manualentry

/**
 * Callbacks for manual entry screen events; exit and invalid-input callbacks may receive null
 * data.
 */
internal interface ManualEntryLoggerInterface {
    /**
     * Called on entering a manual entry screen.
     */
    fun onEnter(state: ManualEntryState)

    /**
     * Called on exiting the manual entry screens.
     */
    fun onExit(data: ManualEntryData?)

    /**
     * Called when the user input is invalid.
     */
    fun onInvalidInput(data: ManualEntryData?)
}
