/*
 * Immutable reader command that carries a whole TransactionInfo and a failure reason, rather than
 * only an id like the sibling Failed and SetValidated commands, so the full transaction travels
 * with it.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class TransactionValidatorStateReaderCommand$Restart implements ReaderCommand {
    private final TransactionInfo transaction;
    private final TransactionFailureReason failureReason;

    public TransactionValidatorStateReaderCommand$Restart(TransactionInfo transaction, TransactionFailureReason failureReason) {
        this.transaction = transaction;
        this.failureReason = failureReason;
    }

    public final TransactionFailureReason getFailureReason() {
        return this.failureReason;
    }

    public final TransactionInfo getTransaction() {
        return this.transaction;
    }
}
