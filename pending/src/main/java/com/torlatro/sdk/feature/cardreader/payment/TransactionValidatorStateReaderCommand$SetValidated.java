/*
 * Immutable reader command that pairs an id with a TransactionApprovedPayload. This is the same
 * payload type that TransactionValidatorState$Validated exposes and that toResult turns into a
 * result.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

import java.util.UUID;

public final class TransactionValidatorStateReaderCommand$SetValidated implements ReaderCommand {
    private final UUID id;
    private final TransactionApprovedPayload payload;

    public TransactionValidatorStateReaderCommand$SetValidated(UUID id, TransactionApprovedPayload payload) {
        this.id = id;
        this.payload = payload;
    }

    public final UUID getId() {
        return this.id;
    }

    public final TransactionApprovedPayload getPayload() {
        return this.payload;
    }
}
