/*
 * Validating sub-state that adds an untyped response list.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import java.util.List;

public interface TransactionValidatorState$Validating extends TransactionReaderStates.Validating {
    List getResponse();
}
