/*
 * Member-less marker interface placing a state among the ApprovedMessage transaction states.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface RemoveCardState$WaitingCardStatus extends TransactionReaderStates.ApprovedMessage {
}
