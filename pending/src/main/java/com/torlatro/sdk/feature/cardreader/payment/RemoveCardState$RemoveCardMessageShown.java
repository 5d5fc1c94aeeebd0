/*
 * Member-less marker interface placing a state among the RemoveCard transaction states.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface RemoveCardState$RemoveCardMessageShown extends TransactionReaderStates.RemoveCard {
}
