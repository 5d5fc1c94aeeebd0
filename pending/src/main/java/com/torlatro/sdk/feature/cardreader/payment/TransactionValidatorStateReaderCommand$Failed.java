/*
 * Immutable reader command that carries an id and a TransactionFailureReason. Unlike the signature
 * collector's Failed command, its id getter is getId rather than getTransactionId.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

import java.util.UUID;

public final class TransactionValidatorStateReaderCommand$Failed implements ReaderCommand {
    private final UUID id;
    private final TransactionFailureReason reason;

    public TransactionValidatorStateReaderCommand$Failed(UUID id, TransactionFailureReason reason) {
        this.id = id;
        this.reason = reason;
    }

    public final UUID getId() {
        return this.id;
    }

    public final TransactionFailureReason getReason() {
        return this.reason;
    }
}
