/*
 * Marker interfaces for the card-removal phase, each extending the broader transaction reader
 * state it counts as: approved message, remove card or completing.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface RemoveCardState {

    interface WaitingCardStatus : TransactionReaderStates.ApprovedMessage

    interface CardStatus : TransactionReaderStates.RemoveCard
    interface RemoveCardMessageShown : TransactionReaderStates.RemoveCard
    interface ShownRemoveCardApprovedWithTip : TransactionReaderStates.RemoveCard

    interface CardIsRemoved : TransactionReaderStates.Completing
}
