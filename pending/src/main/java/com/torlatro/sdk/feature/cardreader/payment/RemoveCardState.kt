package com.torlatro.sdk.feature.cardreader.payment

/**
 * Groups the remove-card phase states; each one also belongs to a transaction reader state group.
 */
internal interface RemoveCardState {

    sealed interface WaitingCardStatus : TransactionReaderStates.ApprovedMessage

    sealed interface CardStatus : TransactionReaderStates.RemoveCard
    sealed interface RemoveCardMessageShown : TransactionReaderStates.RemoveCard

    /**
     * A removed card is a Completing state, and it triggers the thank-you message.
     */
    sealed interface CardIsRemoved : TransactionReaderStates.Completing
}
