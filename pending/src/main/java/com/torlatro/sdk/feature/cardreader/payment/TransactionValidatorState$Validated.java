/*
 * Validating sub-state that adds the approved payload.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface TransactionValidatorState$Validated extends TransactionReaderStates.Validating {
    TransactionApprovedPayload getPayload();
}
