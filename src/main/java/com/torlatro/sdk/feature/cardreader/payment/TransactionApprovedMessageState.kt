/*
 * Two marker interfaces that both extend TransactionReaderStates.ApprovedMessage, one for the
 * message being shown and one for after it has been shown.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface TransactionApprovedMessageState {
    interface ShowingApprovedMessage : TransactionReaderStates.ApprovedMessage
    interface ApprovedMessageShown : TransactionReaderStates.ApprovedMessage
}
