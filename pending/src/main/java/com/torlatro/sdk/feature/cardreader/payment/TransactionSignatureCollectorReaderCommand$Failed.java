/*
 * Immutable reader command that pairs a transaction UUID with a TransactionFailureReason. Both
 * fields are set once in the constructor and never changed.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

import java.util.UUID;

public final class TransactionSignatureCollectorReaderCommand$Failed implements ReaderCommand {
    private final UUID transactionId;
    private final TransactionFailureReason reason;

    public TransactionSignatureCollectorReaderCommand$Failed(UUID transactionId, TransactionFailureReason reason) {
        this.transactionId = transactionId;
        this.reason = reason;
    }

    public final TransactionFailureReason getReason() {
        return this.reason;
    }

    public final UUID getTransactionId() {
        return this.transactionId;
    }
}
