/*
 * Marker sub-state of ApprovedMessage that adds no members of its own.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface TransactionApprovedMessageState$ApprovedMessageShown extends TransactionReaderStates.ApprovedMessage {
}
