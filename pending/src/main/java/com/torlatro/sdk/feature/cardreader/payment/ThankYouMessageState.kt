package com.torlatro.sdk.feature.cardreader.payment

internal interface ThankYouMessageState {
    /**
     * A Completing state that starts the delayed Complete command.
     */
    sealed interface ThankYouMessageShown : TransactionReaderStates.Completing
}
