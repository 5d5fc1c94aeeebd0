package com.torlatro.sdk.feature.cardreader.payment

/**
 * The nested State lists the provider phases: not requested, loading, or readers available.
 */
internal interface AvailableReadersProvider {
    val state: com.torlatro.sdk.commons.state.State<State>

    /**
     * Available readers provider state
     */
    sealed class State {
        /**
         * Readers that are available
         */
        class AvailableReaders(val readers: List<AvailableReader>) : State()

        /**
         * Payment readers need to be requested
         */
        object NotInitialized : State()

        /**
         * Loading of readers has started but not yet finished
         */
        object Loading : State()
    }
}
