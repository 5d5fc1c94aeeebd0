/*
 * Builds a transaction flow that is already in the Failed state with reason NotAuthenticated for
 * the given transaction id.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import java.util.UUID;

public abstract class QrcTransactionModuleKt {
    static final TransactionFlow notAuthenticatedTransaction(UUID transactionId) {
        return new TransactionFlow(new QrcTransactionInternal.State.Failed(transactionId, QrcTransactionFailureReason.NotAuthenticated.INSTANCE), null, 2, null);
    }
}
