/*
 * Member-less marker interface classifying a state as a Completing transaction state.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface RemoveCardState$CardIsRemoved extends TransactionReaderStates.Completing {
}
